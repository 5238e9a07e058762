// Stand-in for the app's backend server, which can't be had: a small HTTP server on this machine
// (127.0.0.1, a free port) serving app/net/ApiService.kt's three POST endpoints from its own data,
// the agreement pages they point at and the update file the version config names.
// Start it, then point host 2 at it: System.setProperty("app.api.host", stub.baseUrl()).
package app.net.stub;

import com.common.response.ApiResponse;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.weather.data.ConfigRequest;
import com.weather.data.ConfigInfo;
import com.weather.data.FeedbackRequest;
import com.weather.data.ProtocolInfo;
import com.weather.data.VersionInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BackendStub {
    private static final String API = "/ntyyap/agmbrv/";
    private static final String VERSION_KEY = "version_message_info";
    /** Protocol type, page name and page title of each agreement the app stores. */
    private static final String[][] AGREEMENTS = {
            {"1", "privacy_agreement", "隐私政策"},
            {"2", "user_agreement", "用户协议"},
            {"7", "sdk_list_agreement", "第三方SDK清单"},
            {"8", "detailed_list_agreement", "个人信息收集清单"},
    };

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final List<FeedbackRequest> feedback = new CopyOnWriteArrayList<>();
    private volatile String latestVersion = "1.0.1";
    private volatile boolean feedbackFails;

    private BackendStub(HttpServer server) {
        this.server = server;
        server.createContext("/", this::handle);
        server.start();
    }

    /** Binds 127.0.0.1 on a free port and starts serving. */
    public static BackendStub start() throws IOException {
        return new BackendStub(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The version name the version config offers; the app's own 1.0.1 means no update. */
    public void setLatestVersion(String name) {
        latestVersion = name;
    }

    /** Every feedback received so far, in arrival order. */
    public List<FeedbackRequest> feedback() {
        return feedback;
    }

    /** While set, feedback is not stored and is answered with code 500. */
    public void setFeedbackFails(boolean fails) {
        feedbackFails = fails;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean post = "POST".equals(exchange.getRequestMethod());
            String body = post ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) : "";
            if (post && path.equals(API + "protocol/config/getConfig.json")) {
                json(exchange, new ApiResponse<>(200, "success", protocols()));
            } else if (post && path.equals(API + "configInfo/list.json")) {
                ConfigRequest request = gson.fromJson(body, ConfigRequest.class);
                json(exchange, new ApiResponse<>(200, "success", request == null ? null : config(request)));
            } else if (post && path.equals(API + "feedback/add.json")) {
                if (feedbackFails) {
                    json(exchange, new ApiResponse<String>(500, "反馈提交失败", null));
                } else {
                    feedback.add(gson.fromJson(body, FeedbackRequest.class));
                    json(exchange, new ApiResponse<>(200, "success", "反馈提交成功"));
                }
            } else if (!post && page(path) != null) {
                String[] agreement = page(path);
                send(exchange, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + agreement[2] + "</title></head><body><h1>" + agreement[2] + "</h1><p>" + agreement[2]
                        + "的全文。</p></body></html>").getBytes(StandardCharsets.UTF_8));
            } else if (!post && path.startsWith("/download/") && path.endsWith(".apk")) {
                send(exchange, 200, "application/vnd.android.package-archive",
                        ("update package " + path.substring("/download/".length())).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private List<ProtocolInfo> protocols() {
        List<ProtocolInfo> list = new ArrayList<>();
        for (String[] agreement : AGREEMENTS) {
            ProtocolInfo info = new ProtocolInfo();
            info.setAppSource("gstbzs");
            info.setProtocolType(Integer.valueOf(agreement[0]));
            info.setProtocolUrl(baseUrl() + "protocol/" + agreement[1] + ".html");
            list.add(info);
        }
        return list;
    }

    /** The config stored under the requested key, or null for a key this server does not hold. */
    private ConfigInfo config(ConfigRequest request) {
        if (!VERSION_KEY.equals(request.getConfigKey())) {
            return null;
        }
        VersionInfo version = new VersionInfo();
        version.setVersionId(latestVersion);
        version.setDownloadUrl(baseUrl() + "download/gstbzs-" + latestVersion + ".apk");
        version.setMustUpdate("false");
        version.setVersionBody("版本 " + latestVersion + " 更新说明");
        ConfigInfo config = new ConfigInfo();
        config.setId(1);
        config.setName("版本信息");
        config.setConfigKey(VERSION_KEY);
        config.setConfigValue(gson.toJson(version));
        config.setAppSource(request.getAppSource());
        config.setChannelName(request.getChannelName());
        config.setStatus(1);
        return config;
    }

    private static String[] page(String path) {
        for (String[] agreement : AGREEMENTS) {
            if (path.equals("/protocol/" + agreement[1] + ".html")) {
                return agreement;
            }
        }
        return null;
    }

    private void json(HttpExchange exchange, Object response) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(response).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
