/*
 * Runs HttpTask against a JDK HttpServer on loopback with a fixed answer for each path, recording
 * every listener callback as text. The tests cover a JSON POST that succeeds and a file download
 * with a progress dialog. They also cover how an envelope code, an HTTP error status, a broken TLS
 * handshake and a refused connection map to failure messages, and cancelAllHttp. The recorded
 * events are compared as whole lists, so both the order (start first, finish last) and the count
 * of callbacks are checked.
 */
package com.melviro.android.gaojin.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;

import com.melviro.android.gaojin.Idle;
import com.melviro.android.gaojin.net.listener.HttpDownloadImplements;
import com.melviro.android.gaojin.net.listener.HttpRequestListener;
import com.sun.net.httpserver.HttpServer;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpTaskTest {

    /**
     * A fresh directory for each test, removed afterwards, so downloaded files never carry over
     * between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    private String base;
    /**
     * Synchronized because the server's handler threads append to it while the test thread reads
     * it.
     */
    private final List<String> requestBodies = Collections.synchronizedList(new ArrayList<>());
    private Activity activity;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        answer("/ok", 200, "{\"code\":200,\"message\":\"ok\",\"result\":{\"lockId\":42}}");
        answer("/refused", 200, "{\"code\":500,\"message\":\"key expired\"}");
        answer("/waiting", 200, "{\"code\":102,\"message\":\"wait\"}");
        // An empty body, so the 502 response is sent with no content at all.
        answer("/restarting", 502, "");
        answer("/file.bin", 200, "0123456789".repeat(1000));
        server.start();
        // Built after start() from the port actually bound, since the one asked for was 0.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Used as the context for every request and as the owner of the progress dialog.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for exchanges still running.
        server.stop(0);
    }

    private void answer(String path, int status, String body) {
        server.createContext(path, exchange -> {
            // The request body is read before responding, so requestBodies shows exactly what each
            // call sent.
            requestBodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For HttpServer, -1 means no body, whereas 0 would switch to chunked transfer of
            // unknown length.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            // Closing the response stream ends the exchange, so the client is not left waiting.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /** Records each callback as text. */
    private static class Recorder implements HttpRequestListener<BaseResponseData> {
        /**
         * Read by the test only once "finish" has been recorded.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onHttpStart(int what) {
            events.add("start");
        }

        @Override
        public void onHttpFinish(int what) {
            events.add("finish");
        }

        @Override
        public void onHttpFinishByNoNetwork() {
            events.add("no network");
        }

        @Override
        public void onHttpSucceed(int what, Response<BaseResponseData> response, BaseResponseData bodyResult) {
            // getResultStr is expected to be the result field as JSON text; for the /ok answer
            // that is {"lockId":42}.
            events.add("succeed " + bodyResult.getResultStr());
        }

        @Override
        public void onHttpFailed(int what, Response<BaseResponseData> response) {
            // The exception message is what failuresAreMappedToTheListener compares with the
            // expected texts.
            events.add("failed " + response.getException().getMessage());
        }
    }

    /**
     * The short form sends plain HTTP, with false as the isHttps flag.
     */
    private Recorder post(String url) throws InterruptedException {
        return post(url, false);
    }

    private Recorder post(String url, boolean isHttps) throws InterruptedException {
        final Recorder recorder = new Recorder();
        BaseRequest<BaseResponseData> request = new BaseRequest<>(url, BaseResponseData.class);
        // The one-entry map is expected to arrive at the server as the JSON text {"lockId":42}.
        request.setRequestBody(Collections.singletonMap("lockId", 42));
        HttpTask.getRequestInstance().doRequest(activity, 1, isHttps, request, recorder);
        // Waits for "finish", the last callback expected in every case, so the full event list can
        // be compared afterwards.
        Idle.until(() -> recorder.events.contains("finish"));
        return recorder;
    }

    @Test
    public void jsonPostReachesOnHttpSucceedWithTheParsedEnvelope() throws Exception {
        Recorder recorder = post(base + "/ok");

        assertEquals(List.of("start", "succeed {\"lockId\":42}", "finish"), recorder.events);
        // Exactly one request reached the server, carrying the map as JSON.
        assertEquals(List.of("{\"lockId\":42}"), requestBodies);
    }

    @Test
    public void downloadWritesTheFileAndReportsItsPathWhileShowingProgress() throws Exception {
        final List<String> events = new ArrayList<>();
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onDownloadError(int what, Exception exception) {
                events.add("error " + exception);
            }

            @Override
            public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
                events.add("start " + allCount);
            }

            @Override
            public void onProgress(int what, int progress, long fileCount, long speed) {
            }

            @Override
            public void onFinish(int what, String filePath) {
                events.add("finish " + filePath);
            }

            @Override
            public void onCancel(int what) {
                events.add("cancel");
            }
        };
        String dir = folder.getRoot().getAbsolutePath();
        ProgressDialog progressDialog = new ProgressDialog(activity);
        // The download uses what 3 and writes lock.bin into the temporary folder, with the
        // progress dialog handed to HttpDownloadImplements.
        HttpTask.getRequestInstance().downloadAdd(activity, 3, new DownloadRequest(base + "/file.bin", dir, "lock.bin"),
                new HttpDownloadImplements(activity, progressDialog, null, listener, true, false));
        // Progress calls are not recorded, so two events means start plus either finish, error or
        // cancel.
        Idle.until(() -> events.size() == 2);

        // Being the latest dialog proves the progress dialog was shown, and the next line checks
        // that it was dismissed once the download ended.
        assertSame(progressDialog, ShadowDialog.getLatestDialog());
        assertFalse(progressDialog.isShowing());

        File file = new File(dir, "lock.bin");
        // allCount is 10000 because the body is 10 characters repeated 1000 times; finish reports
        // the absolute path of dir/lock.bin.
        assertEquals(List.of("start 10000", "finish " + file.getAbsolutePath()), events);
        assertEquals("0123456789".repeat(1000), new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void failuresAreMappedToTheListener() throws Exception {
        // An HTTP 200 whose envelope code is 500 still counts as a failure and carries the
        // envelope's message.
        assertEquals(List.of("start", "failed key expired", "finish"), post(base + "/refused").events);
        // Code 102 is expected to give neither succeed nor failed, only start and finish.
        assertEquals(List.of("start", "finish"), post(base + "/waiting").events);
        // An HTTP 502 maps to the fixed text about the server restarting.
        assertEquals(List.of("start", "failed 服务器正在重启，请稍候重试...", "finish"), post(base + "/restarting").events);
        // TLS 1.2 to a server that closes the connection during the handshake
        try (ServerSocket closing = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Accepts one connection and closes it right away, so the TLS handshake fails and the
            // certificate-error text is expected.
            new Thread(() -> {
                try {
                    closing.accept().close();
                } catch (Exception ignored) {
                }
            }).start();
            assertEquals(List.of("start", "failed 网络请求，证书异常...", "finish"),
                    post("https://127.0.0.1:" + closing.getLocalPort() + "/ok", true).events);
        }
        int closedPort;
        // Binding and then closing leaves a port with nothing listening, so the connection is
        // refused and the connect-failure text is expected.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        assertEquals(List.of("start", "failed 服务器连接失败，请稍候重试...", "finish"), post("http://127.0.0.1:" + closedPort + "/ok").events);

        // This request uses what 2, no body and the overload without the isHttps flag, and no wait
        // is made for its callbacks.
        Recorder cancelled = new Recorder();
        BaseRequest<BaseResponseData> request = new BaseRequest<>(base + "/ok", BaseResponseData.class);
        request.setRequestBody(null);
        HttpTask.getRequestInstance().doRequest(activity, 2, request, cancelled);
        // Cancelled right after being queued; the next POST checks that requests made after the
        // cancel still succeed.
        HttpTask.getRequestInstance().cancelAllHttp();
        Recorder after = post(base + "/ok");
        assertTrue(after.events.contains("succeed {\"lockId\":42}"));
        // The recorded events are the assert's message, so a failure shows what the cancelled
        // request reported.
        assertTrue(cancelled.events.toString(), cancelled.events.stream().noneMatch(e -> e.startsWith("succeed")));
    }
}
