/*
 * Stand-in for the app's server and for the ad platform's server, which can't be had: an HTTP server
 * on this machine (127.0.0.1) that keeps what it gets in memory.
 *   POST /app/bluelock/uploadRecord/v1   [{"lockId":1,"records":[...]}]  -> records held per lock
 *   POST /app/bluelock/uploadQuantity/v1 {"lockId":1,"electricQuantity":87}
 *   POST /dataActions/upload/v1, POST /callbacks/v5/reward (ad reports, kept as sent) -> {"code":200}
 *   GET  /state                          -> all it holds
 * Start: mvn -q compile exec:java [-Dstub.port=PORT]   (port 18080 by default)
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

public class StubServer {

    public static final int DEFAULT_PORT = 18080;

    private final HttpServer server;
    private final Map<String, JSONArray> records = new TreeMap<>();
    private final Map<String, Integer> electricQuantity = new TreeMap<>();
    private final JSONArray dataActions = new JSONArray();
    private final JSONArray rewards = new JSONArray();

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/app/bluelock/uploadRecord/v1", exchange -> answer(exchange, uploadRecord(read(exchange))));
        server.createContext("/app/bluelock/uploadQuantity/v1", exchange -> answer(exchange, uploadQuantity(read(exchange))));
        server.createContext("/dataActions/upload/v1", exchange -> answer(exchange, keep(dataActions, read(exchange))));
        server.createContext("/callbacks/v5/reward", exchange -> answer(exchange, keep(rewards, read(exchange))));
        server.createContext("/state", exchange -> answer(exchange, envelope(200, "ok", state())));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Everything held: records and battery per lock, and the ad reports as they came.
     */
    public synchronized JSONObject state() {
        JSONObject state = new JSONObject(true);
        state.put("records", records);
        state.put("electricQuantity", electricQuantity);
        state.put("dataActions", dataActions);
        state.put("rewards", rewards);
        return JSON.parseObject(JSON.toJSONString(state));
    }

    private synchronized JSONObject uploadRecord(String body) {
        JSONArray logs;
        try {
            logs = JSON.parseArray(body);
        } catch (RuntimeException e) {
            logs = null;
        }
        if (logs == null || logs.isEmpty()) {
            return envelope(400, "expected a JSON array of {lockId, records}", null);
        }
        for (Object log : logs) {
            if (!(log instanceof JSONObject) || ((JSONObject) log).getInteger("lockId") == null) {
                return envelope(400, "each entry needs a lockId", null);
            }
        }
        JSONObject held = new JSONObject(true);
        for (Object log : logs) {
            String lockId = ((JSONObject) log).getString("lockId");
            JSONArray lockRecords = records.computeIfAbsent(lockId, id -> new JSONArray());
            JSONArray sent = ((JSONObject) log).getJSONArray("records");
            if (sent != null) {
                lockRecords.addAll(sent);
            }
            held.put(lockId, lockRecords.size());
        }
        return envelope(200, "records kept", held);
    }

    private synchronized JSONObject uploadQuantity(String body) {
        JSONObject power;
        try {
            power = JSON.parseObject(body);
        } catch (RuntimeException e) {
            power = null;
        }
        if (power == null || power.getInteger("lockId") == null || power.getInteger("electricQuantity") == null) {
            return envelope(400, "expected {lockId, electricQuantity}", null);
        }
        electricQuantity.put(power.getString("lockId"), power.getInteger("electricQuantity"));
        return envelope(200, "battery kept", power);
    }

    private synchronized JSONObject keep(JSONArray list, String body) {
        list.add(body);
        JSONObject answer = new JSONObject();
        answer.put("code", 200);
        return answer;
    }

    private static JSONObject envelope(int code, String message, Object result) {
        JSONObject envelope = new JSONObject(true);
        envelope.put("code", code);
        envelope.put("message", message);
        envelope.put("result", result);
        envelope.put("currentTime", System.currentTimeMillis());
        return envelope;
    }

    private static String read(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, JSONObject body) throws IOException {
        byte[] bytes = body.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("stub.port", DEFAULT_PORT);
        new StubServer(port).start();
        System.out.println("stub server on http://127.0.0.1:" + port);
    }
}
