/*
 * Stand-in for NoHttp's DownloadQueue (com.yanzhenjie.nohttp.download): at most poolSize downloads
 * at once, each reported on the main looper: onStart, onProgress, then onFinish with the file's
 * path, onDownloadError, or onCancel.
 */
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.error.ServerError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadQueue(int poolSize) {
        executor = Executors.newFixedThreadPool(poolSize, runnable -> {
            Thread thread = new Thread(runnable, "NoHttp-download");
            thread.setDaemon(true);
            return thread;
        });
    }

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        executor.execute(() -> download(what, request, listener));
    }

    private void download(final int what, DownloadRequest request, final DownloadListener listener) {
        File file = request.getFile();
        try {
            HttpURLConnection connection = request.connect();
            try {
                final int code = connection.getResponseCode();
                if (code >= 400) {
                    throw new ServerError("HTTP " + code + " for " + request.url());
                }
                final Headers headers = new Headers(code, connection.getHeaderFields());
                final long allCount = headers.getContentLength();
                // onStart always reports a fresh download with a range size of 0, because this
                // stub never resumes; NoHttp can carry on a partial file with a Range request.
                mainHandler.post(() -> listener.onStart(what, false, 0, headers, allCount));
                file.getParentFile().mkdirs();
                long start = SystemClock.elapsedRealtime();
                long fileCount = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        if (request.isCanceled()) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        fileCount += n;
                        final long count = fileCount;
                        final int progress = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                        final long speed = count * 1000 / Math.max(1, SystemClock.elapsedRealtime() - start);
                        mainHandler.post(() -> listener.onProgress(what, progress, count, speed));
                    }
                }
            } finally {
                connection.disconnect();
            }
            if (request.isCanceled()) {
                file.delete();
                mainHandler.post(() -> listener.onCancel(what));
            } else {
                final String path = file.getAbsolutePath();
                mainHandler.post(() -> listener.onFinish(what, path));
            }
        } catch (final Exception e) {
            mainHandler.post(() -> listener.onDownloadError(what, e));
        }
    }
}
