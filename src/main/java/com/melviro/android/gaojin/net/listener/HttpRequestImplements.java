/*
 * Adapts one NoHttp request's callbacks to an HttpRequestListener. Success is decided from both
 * the HTTP status and the envelope code, and failure messages are rewritten into tips for the
 * user. Start and finish are forwarded unchanged. onSucceed may send a response on to onFailed
 * with a ServerError that carries a message. onFailed picks a tip from the HTTP status or the
 * exception type; when one applies, the listener gets a new response with that tip in place of the
 * original. When no listener was given, every callback only logs.
 */
package com.melviro.android.gaojin.net.listener;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.apkfuns.logutils.ILogUtils;
import com.melviro.android.gaojin.net.BaseResponseData;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.RestResponse;

import java.net.ConnectException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * NoHttp 的 OnResponseListener 实现，一个 Request 对应一个回调，
 * 将结果转发给 HttpRequestListener，并对失败信息进行统一封装。
 */
public class HttpRequestImplements<T> implements OnResponseListener<T> {

  private static final String TAG = "HttpResponseListener";

  public HttpRequestImplements(Context context, ProgressDialog progressDialog, Request<?> request, HttpRequestListener<T> httpCallback,
      boolean isShowLoading, boolean canCancel) {
    super();
    this.mContext = context;
    this.mRequestParame = request;
    this.mHttpCallback = httpCallback;
    mHandler = new Handler();

  }

  /**
   * With this constructor the context and request stay null; only callback forwarding is set up.
   */
  public HttpRequestImplements(HttpRequestListener<T> httpCallback) {
    super();
    this.mHttpCallback = httpCallback;
  }

  private Context mContext;
  private HttpRequestListener<T> mHttpCallback;


  private Handler mHandler;
  private boolean isSPScreenShot = true;
  private boolean isSPScreenShot1 = true;

  /**
   * 请求实体
   */
  private Request<?> mRequestParame;

  /**
   * 开始请求
   *
   * @param what 多个请求设置不同的 what
   */
  @Override
  public void onStart(int what) {
    if (mHttpCallback != null) {
      mHttpCallback.onHttpStart(what);
    } else {
      ILogUtils.e(TAG, "onHttpStart: mHttpCallback is null what===" + what);
    }
  }

  /**
   * 结束请求，不管是成功还是失败，都会回调的方法
   *
   * @param what 多个请求设置不同的 what
   */
  @Override
  public void onFinish(int what) {
    if (mHttpCallback != null) {
      mHttpCallback.onHttpFinish(what);
    } else {
      ILogUtils.e(TAG, "onHttpFinish: mHttpCallback is null what===" + what);
    }
  }

  /**
   * 请求成功返回；code 为 200 时回调成功，code 为 102 时不回调，其余按失败处理
   *
   * @param what     多个请求设置不同的 what
   * @param response 返回结果
   */
  @Override
  public void onSucceed(final int what, final Response<T> response) {
    if (mHttpCallback != null) {
      // A String body is judged by HTTP status alone, and success is reported with a null
      // envelope.
      if (response.get() instanceof String) {
        if (response.responseCode() == 200) {
          mHttpCallback.onHttpSucceed(what, response, null);
        } else {// 请求失败，交给onFailed生成异常提示
          // Sending this through onFailed lets its status check apply, so a 502 still gets the
          // restart tip.
          onFailed(what,
              new RestResponse<T>(response.request(), response.isFromCache(), response.getHeaders(), null, response.getNetworkMillis(),
                  new ServerError(response.getException())));
        }
      } else {// 返回的是具体解析对象
        // Any body that is not a String is assumed to be BaseResponseData; any other type makes
        // this cast throw.
        final BaseResponseData responseData = (BaseResponseData) response.get();
        if (response.responseCode() == 200) {// 服务端返回正常内容
          if (responseData != null && responseData.code == 200) {
            mHttpCallback.onHttpSucceed(what, response, responseData);
          } else if (responseData != null && responseData.code == 102) {
            // Envelope code 102 ends handling here, and the listener gets neither a success nor a
            // failure callback.
            return;
          } else {// 请求失败 可能code有问题
            // HTTP 200 with any other code, or with no envelope, fails straight to the listener
            // and skips onFailed's tips. The error carries the server's message, or a generic
            // server-error text when there is no envelope.
            RestResponse<T> errorRs;
            if (responseData != null) {
              errorRs =
                  new RestResponse<T>(response.request(), response.isFromCache(), response.getHeaders(), null, response.getNetworkMillis(),
                      new ServerError(responseData.getMessage()));
            } else {
              errorRs =
                  new RestResponse<T>(response.request(), response.isFromCache(), response.getHeaders(), null, response.getNetworkMillis(),
                      new ServerError("服务器异常"));
            }
            mHttpCallback.onHttpFailed(what, errorRs);
          }
        } else {// 请求失败，交给onFailed生成异常提示
          // A non-200 status goes through onFailed, so a 502, for example, is reported with the
          // restart tip and not the envelope message.
          RestResponse<T> errorRs;
          if (responseData != null) {
            errorRs =
                new RestResponse<T>(response.request(), response.isFromCache(), response.getHeaders(), null, response.getNetworkMillis(),
                    new ServerError(responseData.getMessage()));
          } else {
            errorRs =
                new RestResponse<T>(response.request(), response.isFromCache(), response.getHeaders(), null, response.getNetworkMillis(),
                    new ServerError("服务器异常"));
          }
          onFailed(what, errorRs);
        }
      }
    } else {
      ILogUtils.e(TAG, "onHttpSucceed: mHttpCallback is null what===" + what);
    }
  }

  /**
   * 请求失败；按以下情况替换提示信息：
   * responseCode 502：服务器正在重启
   * <b>is TimeoutError</b>
   * <b>is SSLPeerUnverifiedException</b>
   * <b>is SSLHandshakeException</b>
   * <b>is SSLException</b>
   * <b>is ConnectException</b>
   * 其余情况原样回调
   *
   * @param what     多个请求设置不同的 what
   * @param response 返回结果
   */
  @Override
  public void onFailed(final int what, final Response<T> response) {
    if (mHttpCallback != null) {
      final String msg = response.toString();
      // A response whose text form is empty is forwarded unchanged.
      if (msg.equals("") || response == null) {
        mHttpCallback.onHttpFailed(what, response);
        return;
      }
      ILogUtils.e(TAG,
          "onFailed: what===" + what + "\nresponseCode()===" + response.responseCode() + "\nException===",
          response.getException() + "\nrequestUrl===" + response.request().url() + "\nresponseResult===" + response.get());
      // If the tip stays empty, no rule matched and the original response is forwarded.
      String tipstr = "";
      // 请求失败 自定义信息封装

      if (response.responseCode() == 502) {// 服务器重启
        // HTTP status 502 is checked first, so it takes priority over any exception type.
        tipstr = "服务器正在重启，请稍候重试...";
      } else if (response.getException() instanceof TimeoutError) {// 网络请求超时提示信息
        tipstr = "网络请求超时，请稍候重试...";
      } else if (response.getException() instanceof SSLPeerUnverifiedException || response.getException() instanceof SSLHandshakeException
          || response.getException() instanceof SSLException) {
        // SSLPeerUnverifiedException and SSLHandshakeException both extend SSLException, so any
        // SSL exception gets this tip.
        tipstr = "网络请求，证书异常...";
      } else if (response.getException() instanceof ConnectException) {
        tipstr = "服务器连接失败，请稍候重试...";
      }
      // 原始错误信息，服务器返回信息等
      if (tipstr.length() == 0) {
        mHttpCallback.onHttpFailed(what, response);
      } else {// 错误信息修改，替换
        // The replacement response keeps the request, the cache flag, the headers and the timing,
        // drops the result, and carries the tip as a ServerError.
        Response<T> errorRs =
            new RestResponse<T>(response.request(), response.isFromCache(), response.getHeaders(), null, response.getNetworkMillis(),
                new ServerError(tipstr));
        mHttpCallback.onHttpFailed(what, errorRs);
      }

    } else {
      ILogUtils.e(TAG, "onHttpFailed: mHttpCallback is null what===" + what);
    }
  }

}
