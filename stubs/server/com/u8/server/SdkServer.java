// Plain stand-in for the game's SDK server (an outside service), written from the project's callers.
package com.u8.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkServer {
    private final String appKey;
    private final ServerSocket serverSocket;
    private final AtomicLong orderCounter = new AtomicLong();

    private SdkServer(String appKey) throws IOException {
        this.appKey = appKey;
        // Binds a free port chosen by the system on the loopback address, so only this machine can
        // reach it, unlike an outside service; url() reports the chosen port, which changes with
        // each start.
        this.serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    public static SdkServer start(String appKey) {
        final SdkServer server;
        try {
            server = new SdkServer(appKey);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Thread acceptor = new Thread(new Runnable() {
            @Override
            public void run() {
                server.acceptLoop();
            }
        }, "SdkServer-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            final Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                return;
            }
            Thread handler = new Thread(new Runnable() {
                @Override
                public void run() {
                    handle(socket);
                }
            }, "SdkServer-conn");
            handler.setDaemon(true);
            handler.start();
        }
    }

    private void handle(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            String[] parts = requestLine.split(" ");
            String method = parts[0];
            String target = parts.length > 1 ? parts[1] : "/";
            int contentLength = 0;
            String contentType = "";
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String name = line.substring(0, colon).trim().toLowerCase();
                String value = line.substring(colon + 1).trim();
                if (name.equals("content-length")) {
                    contentLength = Integer.parseInt(value);
                } else if (name.equals("content-type")) {
                    contentType = value.toLowerCase();
                }
            }
            // Only a Content-Length body is read, so a chunked request body arrives empty here,
            // unlike an HTTP/1.1 server, which must accept chunked bodies; each connection also
            // serves a single request and is then closed.
            byte[] body = new byte[contentLength];
            int read = 0;
            while (read < contentLength) {
                int n = in.read(body, read, contentLength - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }

            String path = target;
            String query = "";
            int q = target.indexOf('?');
            if (q >= 0) {
                path = target.substring(0, q);
                query = target.substring(q + 1);
            }
            Map<String, String> params;
            if (method.equals("POST") && contentType.startsWith("application/x-www-form-urlencoded")) {
                params = parseParams(new String(body, 0, read, StandardCharsets.UTF_8));
            } else {
                params = parseParams(query);
            }

            String answer = route(path, params);
            System.out.println("SdkServer " + method + " " + path + " -> " + answer);

            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // Sign errors and unknown paths also go out with status 200, and the outcome is given
            // only by the code field of the JSON envelope.
            String head = "HTTP/1.1 200 OK\r\n"
                    + "Content-Type: application/json; charset=utf-8\r\n"
                    + "Content-Length: " + out.length + "\r\n"
                    + "Connection: close\r\n"
                    + "\r\n";
            OutputStream os = socket.getOutputStream();
            os.write(head.getBytes(StandardCharsets.US_ASCII));
            os.write(out);
            os.flush();
        } catch (IOException e) {
            System.out.println("SdkServer connection error: " + e);
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    private String route(String path, Map<String, String> p) {
        JSONObject data = new JSONObject();
        try {
            if (path.equals("/api/order/generate")) {
                String problem = p.get("appid") == null || p.get("appid").isEmpty() ? "missing appid"
                        : p.get("product_id") == null || p.get("product_id").isEmpty() ? "missing product_id"
                        : !p.containsKey("price") || !p.get("price").matches("0*[1-9]\\d{0,8}") ? "price must be a positive number: " + p.get("price")
                        : null;
                if (problem != null) {
                    return envelope(1, problem, data);
                }
                String orderId = System.currentTimeMillis() + String.valueOf(orderCounter.incrementAndGet());
                int price = Integer.parseInt(p.get("price"));
                data.put("orderId", orderId);
                data.put("product_id", p.get("product_id"));
                data.put("sign", md5(orderId + p.get("product_id") + price + appKey));
                data.put("price", price);
                data.put("time", System.currentTimeMillis() / 1000);
                data.put("role_type", String.valueOf(p.get("role_type")).matches("-?\\d{1,9}") ? Integer.parseInt(p.get("role_type")) : 0);
                return envelope(0, "", data);
            }
            String signed = "appid=" + p.get("appid") + "&channel=" + p.get("channel") + "&channel_sub=" + p.get("channel_sub");
            if (path.equals("/api/game/updateApkUrl")) {
                if (!md5(signed + appKey).equals(p.get("sign"))) {
                    return envelope(1, "sign error", data);
                }
                // This URL points back at this server, which answers any /apk/ path with the
                // unknown-path error, so no file can be downloaded from it.
                data.put("url", url() + "/apk/" + p.get("appid") + "/" + p.get("channel") + "/" + p.get("vName") + ".apk");
                return envelope(0, "", data);
            }
            if (path.equals("/api/user/token")) {
                String extension = p.get("extension");
                if (!md5(signed + "&extension=" + extension + appKey).equals(p.get("sign"))) {
                    return envelope(1, "sign error", data);
                }
                String uid = "u" + md5(String.valueOf(extension)).substring(0, 16);
                data.put("uid", uid);
                data.put("uname", "player_" + uid);
                data.put("token", UUID.randomUUID().toString());
                return envelope(0, "", data);
            }
            return envelope(1, "unknown path", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String envelope(int code, String msg, JSONObject data) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data).toString();
    }

    private static Map<String, String> parseParams(String text) {
        Map<String, String> params = new HashMap<String, String>();
        if (text.isEmpty()) {
            return params;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                buf.write(c);
            }
        }
        if (c == -1 && buf.size() == 0) {
            return null;
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
