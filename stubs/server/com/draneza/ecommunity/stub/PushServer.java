package com.draneza.ecommunity.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 推送服务器替身（127.0.0.1，空闲端口）：推送客户端 gopushlibrary 所用的协议。
 * HTTP：/server/get 返回comet节点地址，/msg/get 返回离线消息；
 * TCP comet节点：订阅（*4 sub key 心跳 clientKey）回"+"，心跳"h"回"+"，
 * 消息为"$长度"加一行JSON {"msg","mid","mtype"}，"-s"为被踢（同一key在别处订阅）。
 * send(key, msg) 发消息：在线即推送，并保存供离线拉取。
 */
public class PushServer {
    private final HttpServer http;
    private final ServerSocket comet;
    /** 消息id：按时间递增，与客户端保存的上次mid比较 */
    private final AtomicLong mids = new AtomicLong(System.currentTimeMillis() * 1000);
    private final Map<String, List<JsonObject>> stored = new ConcurrentHashMap<>();
    private final Map<String, Socket> online = new ConcurrentHashMap<>();

    private PushServer() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        comet = new ServerSocket(0, 50, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/server/get", ex -> reply(ex, nodeOf()));
        http.createContext("/msg/get", ex -> reply(ex, offline(query(ex))));
        http.start();
        Thread accept = new Thread(this::accept, "push-comet");
        accept.setDaemon(true);
        accept.start();
    }

    public static PushServer start() throws IOException {
        return new PushServer();
    }

    /** HTTP端口：清单meta-data的port */
    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        try {
            comet.close();
            for (Socket s : online.values()) {
                s.close();
            }
        } catch (IOException ignored) {
        }
    }

    /** 给key发一条私信，返回其mid */
    public long send(String key, String msg) throws IOException {
        JsonObject m = new JsonObject();
        m.addProperty("msg", msg);
        m.addProperty("mid", mids.incrementAndGet());
        m.addProperty("mtype", 0);
        stored.computeIfAbsent(key, k -> new ArrayList<>()).add(m);
        Socket s = online.get(key);
        if (s != null) {
            byte[] line = m.toString().getBytes(StandardCharsets.UTF_8);
            write(s, "$" + line.length + "\r\n" + m + "\r\n");
        }
        return m.get("mid").getAsLong();
    }

    /** 踢下线：告诉key的连接它已在别处登录 */
    public void kick(String key) throws IOException {
        Socket s = online.remove(key);
        if (s != null) {
            write(s, "-s\r\n");
        }
    }

    public boolean isOnline(String key) {
        return online.containsKey(key);
    }

    private JsonObject nodeOf() {
        JsonObject data = new JsonObject();
        data.addProperty("server", "127.0.0.1:" + comet.getLocalPort());
        JsonObject r = new JsonObject();
        r.addProperty("ret", 0);
        r.add("data", data);
        return r;
    }

    /** 离线私信：key的mid大于m的消息，每条为JSON字符串 */
    private JsonObject offline(Map<String, String> q) {
        long after = Long.parseLong(q.getOrDefault("m", "0"));
        JsonArray msgs = new JsonArray();
        for (JsonObject m : stored.getOrDefault(q.getOrDefault("k", ""), new ArrayList<>())) {
            if (m.get("mid").getAsLong() > after) {
                msgs.add(m.toString());
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("ret", 0);
        if (msgs.size() > 0) {
            JsonObject priv = new JsonObject();
            priv.add("msgs", msgs);
            r.add("private", priv);
        }
        return r;
    }

    private void accept() {
        while (!comet.isClosed()) {
            try {
                Socket s = comet.accept();
                Thread t = new Thread(() -> serve(s), "push-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** 一个连接：先读订阅命令，之后每个"h"回一个"+" */
    private void serve(Socket s) {
        try {
            InputStream in = s.getInputStream();
            if (!"*4".equals(readLine(in))) {
                write(s, "-协议错误\r\n");
                s.close();
                return;
            }
            String[] args = new String[4];
            for (int i = 0; i < 4; i++) {
                readLine(in);
                args[i] = readLine(in);
            }
            String key = args[1];
            kick(key);
            online.put(key, s);
            write(s, "+OK\r\n");
            int c;
            while ((c = in.read()) != -1) {
                if (c == 'h') {
                    write(s, "+\r\n");
                }
            }
            online.remove(key, s);
        } catch (IOException ignored) {
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        return sb.toString();
    }

    private static void write(Socket s, String text) throws IOException {
        OutputStream out = s.getOutputStream();
        synchronized (s) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    q.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
                }
            }
        }
        return q;
    }

    private static void reply(HttpExchange ex, JsonObject body) throws IOException {
        ex.getRequestBody().readAllBytes();
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }
}
