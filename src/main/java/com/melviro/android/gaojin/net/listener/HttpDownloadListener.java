package com.melviro.android.gaojin.net.listener;

import com.yanzhenjie.nohttp.Headers;

/**
 * @Description
 * @Package com.melviro.android.gaojin.net.listener
 */
public interface HttpDownloadListener {

    /**
     * 开始下载回调
     *
     * @param what      参数标记
     * @param isResume  是否断点续传
     * @param rangeSize 断点续传的起始位置
     * @param headers   响应头
     * @param byteCount 文件总大小
     */
    void onHttpDownloadStart(int what, boolean isResume, long rangeSize, Headers headers, long byteCount);

    /**
     * 进度回调
     *
     * @param what       参数标记
     * @param progress   百分比
     * @param downCount  已下载大小
     */
    void onHttpDownloadProgress(int what, int progress, long downCount);

    /**
     * 下载成功
     *
     * @param what 参数标记
     * @param path 文件下载路径
     */
    void onHttpDownloadFinish(int what, String path);

    /**
     * 下载失败
     *
     * @param what  参数标记
     * @param error 失败异常
     */
    void onHttpDownloadError(int what, Exception error);

    /**
     * 取消回调
     *
     * @param what  参数标记
     */
    void onHttpDownloadCancel(int what);

}
