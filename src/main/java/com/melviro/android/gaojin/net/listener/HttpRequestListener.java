package com.melviro.android.gaojin.net.listener;

import com.melviro.android.gaojin.net.BaseResponseData;
import com.yanzhenjie.nohttp.rest.Response;

/**
 * 网络请求回调函数
 */
public interface HttpRequestListener<T> {

  /**
   * 开始请求
   * @param what 多个请求设置不同的 what
   */
  void onHttpStart(int what);

  /**
   * 结束请求，不管是成功还是失败，都会回调的方法
   * @param what
   */
  void onHttpFinish(int what);

  /**
   * 没有网络
   */
  void onHttpFinishByNoNetwork();

  /**
   * 成功获取数据
   * @param what 多个请求设置不同的 what
   * @param response 返回结果
   * @param bodyResult 返回的结果
   */
  void onHttpSucceed(int what, Response<T> response, BaseResponseData bodyResult);


  /**
   * request 请求失败回调函数
   * @param what 多个请求设置不同的 what
   * @param response 既有可能是返回的正常数据,也可能返回错的系统提示
   */
  void onHttpFailed(int what, Response<T> response);

}
