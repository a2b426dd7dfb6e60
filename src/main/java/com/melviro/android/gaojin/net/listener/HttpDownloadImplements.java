/*
 * Wraps a NoHttp DownloadListener and drives an optional ProgressDialog around it. Each callback
 * first updates the dialog and then passes the same arguments to the wrapped listener. The dialog
 * is shown on start, gets progress on each tick, and is dismissed on finish, error or cancel. It
 * is touched only when isShowLoading is true and a dialog was given.
 */
package com.melviro.android.gaojin.net.listener;

import android.app.ProgressDialog;
import android.content.Context;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.rest.Request;

/**
 * @Description
 * @Package com.melviro.android.gaojin.net.listener
 */
public class HttpDownloadImplements implements DownloadListener {
    private static final String TAG = "HttpDownloadListener";
    private Context mContext;
    private Request<?> mRequest;
    private DownloadListener mDownloadListener;

    /**
     * 对话框
     */
    private ProgressDialog mProgressDialog;
    /**
     * 取消标识
     */
    private boolean canCancel;
    /**
     * 是否显示Loading
     */
    private boolean isShowLoading;

    /**
     * This constructor leaves the dialog null and isShowLoading false, so the wrapper only
     * forwards callbacks.
     */
    public HttpDownloadImplements(DownloadListener downloadListener) {
        super();
        mDownloadListener = downloadListener;
    }

    public HttpDownloadImplements(Context context, ProgressDialog progressDialog, Request<?> request, DownloadListener downloadListener,
                                  boolean isShowLoading, boolean canCancel) {
        super();
        this.mContext = context;
        this.mRequest = request;
        this.mDownloadListener = downloadListener;
        this.mProgressDialog = progressDialog;
        this.isShowLoading = isShowLoading;
        this.canCancel = canCancel;
    }

    /**
     * 开始下载回调
     *
     * @param what            参数标记
     * @param isResume        是否断点续传
     * @param rangeSize       断点续传的起始位置
     * @param responseHeaders 响应头
     * @param allCount        文件总大小
     */
    @Override
    public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
        if (isShowLoading && mProgressDialog != null) {
            // canCancel decides whether the back button can close the loading dialog.
            mProgressDialog.setCancelable(canCancel);
            mProgressDialog.show();
        }
        mDownloadListener.onStart(what, isResume, rangeSize, responseHeaders, allCount);
    }

    /**
     * 下载成功
     *
     * @param what 参数标记
     * @param path 文件下载路径
     */
    @Override
    public void onFinish(int what, String path) {
        dismissProgress();
        mDownloadListener.onFinish(what, path);
    }

    /**
     * 下载失败
     *
     * @param what  参数标记
     * @param error 失败异常
     */
    @Override
    public void onDownloadError(int what, Exception error) {
        dismissProgress();
        mDownloadListener.onDownloadError(what, error);
    }

    /**
     * 进度回调
     *
     * @param what       参数标记
     * @param progress   百分比
     * @param fileCount  已下载大小
     * @param speed      下载速度
     */
    @Override
    public void onProgress(int what, int progress, long fileCount, long speed) {
        // The percentage goes straight into the dialog, so the dialog's maximum is whatever its
        // creator set.
        updateProgress(progress);
        mDownloadListener.onProgress(what, progress, fileCount, speed);
    }

    /**
     * 取消回调
     *
     * @param what 参数标记
     */
    @Override
    public void onCancel(int what) {
        dismissProgress();
        mDownloadListener.onCancel(what);
    }

    /**
     * 更新进度条
     *
     * @param progress 显示
     */
    private void updateProgress(int progress) {
        if (isShowLoading && mProgressDialog != null) {
            mProgressDialog.setProgress(progress);
        }
    }

    private void dismissProgress() {
        // The isShowing check skips dismissing when the dialog is already hidden, for example when
        // an error callback comes after a cancel.
        if (isShowLoading && mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
