/*
 * Stands in for the app's backend server, which can't be had: a small HTTP server on the loopback
 * interface that answers every call of service/ApiService.java (snnuapp/api/... and the avatar
 * upload api/upload/index) from the seed data file backend-seed.json beside it and from what earlier
 * calls stored: users, session cookies, e-mail codes, collections, comments, view/play counts and
 * uploaded files. Answers have the app's shape {"e":0,"m":"...","d":...}; e != 0 is a refusal.
 * Start it alone with: java -cp <classes>:gson.jar com.tortano.university.backend.BackendStub [port]
 */
package com.tortano.university.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendStub {
    /** The app's interceptor signs the user out on exactly this text. */
    public static final String NOT_LOGGED_IN = "用户未登录,请先登录";
    private static final int PAGE_SIZE = 10;
    private static final String COOKIE = "SESSIONID";

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String baseUrl;
    private final byte[] png;

    private JsonObject version;
    private final JsonObject typeNames;
    private final List<JsonObject> banners = new ArrayList<>(), papers = new ArrayList<>(), messages = new ArrayList<>();
    private final Map<String, List<JsonObject>> news = new HashMap<>(), audio = new HashMap<>(), media = new HashMap<>();
    /** Served HTML pages: path -> title. */
    private final Map<String, String> pages = new HashMap<>();

    private final List<User> users = new ArrayList<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, String> pendingCodes = new HashMap<>(), sentCodes = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    private static class User {
        String uid, email, password, name, sex, avatar, qqUid, wxOpenid;
        final List<JsonObject> collects = new ArrayList<>();

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("uid", uid);
            o.addProperty("name", name);
            o.addProperty("sex", sex);
            o.addProperty("avatar", avatar);
            o.addProperty("email", email);
            return o;
        }
    }

    private BackendStub(int port) throws IOException {
        // Bound to the loopback address only, so the server answers just callers on the same
        // machine; port 0 lets the system choose, and baseUrl reads the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) image.setRGB(x, y, 0x5B8DB8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        png = out.toByteArray();

        InputStream in = BackendStub.class.getResourceAsStream("/backend-seed.json");
        if (in == null) throw new IOException("backend-seed.json is not on the class path");
        JsonObject seed = JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)
                .replace("{base}", baseUrl)).getAsJsonObject();
        version = seed.getAsJsonObject("version");
        typeNames = seed.getAsJsonObject("newsTypes");
        for (Map.Entry<String, JsonElement> type : seed.getAsJsonObject("news").entrySet()) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement row : type.getValue().getAsJsonArray()) {
                JsonArray r = row.getAsJsonArray();
                String id = r.get(0).getAsString();
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("type", type.getKey());
                o.addProperty("show_type", r.get(1).getAsInt());
                o.addProperty("title", r.get(2).getAsString());
                o.addProperty("author", r.get(3).getAsString());
                o.addProperty("publish_time", r.get(4).getAsString());
                o.addProperty("view_count", r.get(5).getAsInt());
                o.addProperty("cover", baseUrl + "img/" + id + ".png");
                JsonArray coverList = new JsonArray();
                for (int i = 1; i <= 3; i++) coverList.add(baseUrl + "img/" + id + "-" + i + ".png");
                o.add("cover_list", coverList);
                o.addProperty("url", page("news/" + id + ".html", r.get(2).getAsString()));
                items.add(o);
            }
            news.put(type.getKey(), items);
        }
        for (JsonElement row : seed.getAsJsonArray("banners")) {
            JsonObject o = new JsonObject();
            o.addProperty("title", row.getAsJsonArray().get(0).getAsString());
            o.addProperty("cover", baseUrl + "img/banner-" + (banners.size() + 1) + ".png");
            o.addProperty("url", baseUrl + "news/" + row.getAsJsonArray().get(1).getAsString() + ".html");
            banners.add(o);
        }
        for (JsonElement issue : seed.getAsJsonArray("papers")) {
            JsonObject o = issue.getAsJsonObject();
            int n = 0;
            for (JsonElement p : o.getAsJsonArray("page")) {
                JsonObject pageBean = p.getAsJsonObject();
                pageBean.addProperty("source", baseUrl + "img/paper-" + o.get("number").getAsString() + "-" + (++n) + ".png");
                JsonArray list = new JsonArray();
                for (JsonElement row : pageBean.getAsJsonArray("news")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("title", row.getAsJsonArray().get(1).getAsString());
                    item.addProperty("url", page("news/" + row.getAsJsonArray().get(0).getAsString() + ".html", item.get("title").getAsString()));
                    list.add(item);
                }
                pageBean.add("news", list);
            }
            papers.add(o);
        }
        loadMedia(seed.getAsJsonObject("audio"), audio, "audio", ".mp3");
        loadMedia(seed.getAsJsonObject("media"), media, "video", ".mp4");
        for (JsonElement row : seed.getAsJsonArray("messages")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(messages.size() + 1));
            o.addProperty("title", row.getAsJsonArray().get(0).getAsString());
            o.addProperty("send_time", row.getAsJsonArray().get(1).getAsString());
            o.addProperty("url", page("messages/" + (messages.size() + 1) + ".html", o.get("title").getAsString()));
            messages.add(o);
        }
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "application/json; charset=utf-8", result(1, "服务器错误", null));
            } finally {
                exchange.close();
            }
        });
        server.setExecutor(executor);
    }

    private void loadMedia(JsonObject seed, Map<String, List<JsonObject>> into, String kind, String ext) {
        for (Map.Entry<String, JsonElement> type : seed.entrySet()) {
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement row : type.getValue().getAsJsonArray()) {
                JsonArray r = row.getAsJsonArray();
                String id = r.get(0).getAsString();
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("type", type.getKey());
                o.addProperty("title", r.get(1).getAsString());
                o.addProperty("publish_time", r.get(2).getAsString());
                o.addProperty("view_count", r.get(3).getAsInt());
                o.addProperty("cover", baseUrl + "img/" + id + ".png");
                o.addProperty("source", baseUrl + "files/" + id + ext);
                o.addProperty("url", page(kind + "/" + id + ".html", r.get(1).getAsString()));
                o.addProperty("comment_url", page("comments/" + id + ".html", r.get(1).getAsString()));
                items.add(o);
            }
            into.put(type.getKey(), items);
        }
    }

    private String page(String path, String title) {
        pages.put(path, title);
        return baseUrl + path;
    }

    /** Starts a stand-in on 127.0.0.1; port 0 picks a free one. */
    public static BackendStub start(int port) {
        try {
            BackendStub stub = new BackendStub(port);
            stub.server.start();
            log("listening at " + stub.baseUrl);
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The last e-mail code sent to this address, or null. */
    public synchronized String lastCode(String email) {
        return sentCodes.get(email);
    }

    /** Sets the version the server offers (the seed's equals the app's own, so no update is offered). */
    public synchronized void setVersion(int versionCode, String downloadUrl) {
        version = new JsonObject();
        version.addProperty("version_code", versionCode);
        version.addProperty("download_url", downloadUrl != null ? downloadUrl : baseUrl + "download/campus.apk");
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        BackendStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(stub.baseUrl());
    }

    private static void log(String text) {
        System.out.println("[backend] " + text);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        byte[] body = readAll(ex.getRequestBody());
        String contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        log(ex.getRequestMethod() + " /" + path);
        if (path.startsWith("snnuapp/api/")) {
            Map<String, String> params = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            String answer;
            synchronized (this) {
                answer = api(path.substring("snnuapp/api/".length()), params, ex);
            }
            send(ex, 200, "application/json; charset=utf-8", answer);
        } else if (path.equals("api/upload/index")) {
            String answer;
            synchronized (this) {
                answer = upload(body, contentType);
            }
            send(ex, 200, "application/json; charset=utf-8", answer);
        } else if (path.startsWith("img/")) {
            // Every img/ path, whatever its name, gets the one 16×16 single-colour PNG built in
            // the constructor, so covers, banners, paper pages and avatars all look the same.
            send(ex, 200, "image/png", png);
        } else if (path.startsWith("files/") || path.startsWith("download/")) {
            // Media files and the apk download come back with no body: send() turns the empty
            // array into a length of -1, so only the headers and the type guessed from the file
            // name go out.
            send(ex, 200, URLConnection.guessContentTypeFromName(path), new byte[0]);
        } else {
            byte[] upload;
            String html = null;
            synchronized (this) {
                upload = uploads.get(path);
                if (pages.containsKey(path)) html = html(path);
            }
            if (upload != null) {
                send(ex, 200, URLConnection.guessContentTypeFromName(path), upload);
            } else if (html != null) {
                send(ex, 200, "text/html; charset=utf-8", html);
            } else {
                send(ex, 404, "application/json; charset=utf-8", result(404, "接口不存在", null));
            }
        }
    }

    private String api(String call, Map<String, String> p, HttpExchange ex) {
        User user = null;
        String cookies = ex.getRequestHeaders().containsKey("Cookie")
                ? String.join(";", ex.getRequestHeaders().get("Cookie")) : "";
        for (String cookie : cookies.split(";")) {
            String[] kv = cookie.trim().split("=", 2);
            if (kv.length == 2 && COOKIE.equals(kv[0])) user = sessions.get(kv[1]);
        }
        switch (call) {
            case "article/carousel":
                return ok(banners);
            case "article/list": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject item : pageOf(news.get(p.get("type")), p)) {
                    JsonObject copy = item.deepCopy();
                    copy.addProperty("is_collect", user != null && findCollect(user, item.get("id").getAsString(), item.get("type").getAsString()) != null);
                    list.add(copy);
                }
                return ok(lists(news.get(p.get("type")), list));
            }
            case "paper/index":
                return ok(papers);
            case "audio/list":
                return ok(lists(audio.get(p.get("type")), pageOf(audio.get(p.get("type")), p)));
            case "media/list":
                return ok(lists(media.get(p.get("type")), pageOf(media.get(p.get("type")), p)));
            case "message/list":
                return ok(lists(messages, pageOf(messages, p)));
            case "version/version":
                return ok(version);
            case "media/total": {
                JsonObject item = findItem("2".equals(p.get("type")) ? audio : media, p.get("sid"));
                if (item == null) return result(1, "内容不存在", null);
                item.addProperty("view_count", item.get("view_count").getAsInt() + 1);
                return result(0, "ok", item.get("view_count").getAsInt());
            }
            case "user/email-code": {
                String email = p.get("email");
                if (email == null || !email.contains("@")) return result(1, "邮箱格式不正确", null);
                String code = String.format("%06d", random.nextInt(1000000));
                pendingCodes.put(email, code);
                sentCodes.put(email, code);
                // The code goes only to the log and to sentCodes, which lastCode() reads; nothing
                // in this class sends mail.
                log("e-mail code for " + email + " (" + p.get("type") + "): " + code);
                return result(0, "验证码已发送", null);
            }
            case "user/register": {
                String email = p.get("email");
                if (isEmpty(email) || isEmpty(p.get("password"))) return result(1, "邮箱和密码不能为空", null);
                if (byEmail(email) != null) return result(1, "该邮箱已注册", null);
                if (!takeCode(email, p.get("code"))) return result(1, "验证码错误", null);
                User u = newUser(p.get("name"), p.get("sex"), baseUrl + "img/avatar-default.png");
                u.email = email;
                u.password = p.get("password");
                return session(ex, u, "注册成功");
            }
            case "user/login": {
                User u = byEmail(p.get("email"));
                if (u == null) return result(1, "用户不存在", null);
                if (u.password == null || !u.password.equals(p.get("password"))) return result(1, "密码错误", null);
                return session(ex, u, "登录成功");
            }
            case "user/third-login": {
                String qq = p.get("qq_uid"), wx = p.get("wx_openid");
                if (isEmpty(qq) && isEmpty(wx)) return result(1, "缺少第三方账号", null);
                User found = null;
                for (User u : users) {
                    if ((!isEmpty(qq) && qq.equals(u.qqUid)) || (!isEmpty(wx) && wx.equals(u.wxOpenid))) found = u;
                }
                if (found == null) {
                    found = newUser(p.get("name"), p.get("sex"), p.get("avatar"));
                    found.qqUid = qq;
                    found.wxOpenid = wx;
                }
                return session(ex, found, "登录成功");
            }
            case "user/reset-pass": {
                User u = byEmail(p.get("email"));
                if (u == null) return result(1, "用户不存在", null);
                if (isEmpty(p.get("password"))) return result(1, "密码不能为空", null);
                if (!takeCode(u.email, p.get("code"))) return result(1, "验证码错误", null);
                u.password = p.get("password");
                return result(0, "重置成功", null);
            }
            case "user/update": case "user/update-email": case "collect/commit": case "collect/cancel":
            case "collect/list": case "comment/commit":
                break;
            default:
                return result(404, "接口不存在", null);
        }
        if (user == null) return result(1, NOT_LOGGED_IN, null);
        switch (call) {
            case "user/update":
                if (p.get("name") != null) user.name = p.get("name");
                if (p.get("sex") != null) user.sex = p.get("sex");
                if (p.get("avatar") != null) user.avatar = p.get("avatar");
                return result(0, "修改成功", user.toJson());
            case "user/update-email": {
                String email = p.get("email"), newEmail = p.get("new_email");
                if (isEmpty(newEmail) || !newEmail.contains("@")) return result(1, "邮箱格式不正确", null);
                if (user.email != null && !user.email.equals(email)) return result(1, "原邮箱不正确", null);
                User other = byEmail(newEmail);
                if (other != null && other != user) return result(1, "该邮箱已注册", null);
                if (!takeCode(newEmail, p.get("code")) && (email == null || !takeCode(email, p.get("code")))) {
                    return result(1, "验证码错误", null);
                }
                user.email = newEmail;
                return result(0, "修改成功", user.toJson());
            }
            case "collect/commit": {
                String sid = p.get("sid"), type = p.get("type");
                if (isEmpty(sid) || isEmpty(type)) return result(1, "参数错误", null);
                if (findCollect(user, sid, type) != null) return result(1, "已经收藏过了", null);
                JsonObject c = new JsonObject();
                c.addProperty("sid", sid);
                c.addProperty("type_id", type);
                c.addProperty("type", typeNames.has(type) ? typeNames.get(type).getAsString() : type);
                c.addProperty("title", p.get("title"));
                c.addProperty("url", p.get("url"));
                c.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                user.collects.add(0, c);
                return result(0, "收藏成功", null);
            }
            case "collect/cancel": {
                JsonObject c = findCollect(user, p.get("sid"), p.get("type"));
                if (c == null) return result(1, "收藏不存在", null);
                user.collects.remove(c);
                return result(0, "取消成功", null);
            }
            case "collect/list":
                return ok(lists(user.collects, pageOf(user.collects, p)));
            case "comment/commit": {
                if (isEmpty(p.get("content"))) return result(1, "评论内容不能为空", null);
                JsonObject c = new JsonObject();
                c.addProperty("news_id", p.get("news_id"));
                c.addProperty("type", p.get("type") == null ? null : p.get("type").trim());
                c.addProperty("content", p.get("content"));
                c.addProperty("name", user.name);
                c.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
                comments.add(c);
                return result(0, "评论成功", null);
            }
        }
        return result(404, "接口不存在", null);
    }

    private String upload(byte[] body, String contentType) {
        String name = "upload.png";
        byte[] file = body;
        int at = contentType.indexOf("boundary=");
        if (contentType.startsWith("multipart/") && at >= 0) {
            file = null;
            String boundary = "--" + contentType.substring(at + 9).split(";")[0].replace("\"", "").trim();
            String all = new String(body, StandardCharsets.ISO_8859_1);
            int start = all.indexOf(boundary);
            while (start >= 0) {
                int next = all.indexOf(boundary, start + boundary.length());
                if (next < 0) break;
                String part = all.substring(start + boundary.length(), next).replaceFirst("^\r\n", "");
                int headerEnd = part.indexOf("\r\n\r\n");
                if (headerEnd >= 0) {
                    String headers = new String(part.substring(0, headerEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    String content = part.substring(headerEnd + 4).replaceFirst("\r\n$", "");
                    int f = headers.indexOf("filename=\"");
                    if (f >= 0 && (file == null || headers.contains("name=\"upfile\""))) {
                        name = headers.substring(f + 10, headers.indexOf('"', f + 10));
                        file = content.getBytes(StandardCharsets.ISO_8859_1);
                    }
                }
                start = next;
            }
        }
        JsonObject answer = new JsonObject();
        if (file == null || file.length == 0) {
            answer.addProperty("state", "ERROR");
            answer.add("image_url", null);
        } else {
            // Uploads are kept only in the in-memory uploads map and are gone when the process
            // ends; the path number follows the count, so a third file named a b.png is stored as
            // uploads/3-a_b.png.
            String path = "uploads/" + (uploads.size() + 1) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
            uploads.put(path, file);
            log("stored upload " + path + " (" + file.length + " bytes)");
            answer.addProperty("state", "SUCCESS");
            answer.addProperty("image_url", baseUrl + path);
        }
        return gson.toJson(answer);
    }

    private String html(String path) {
        String title = pages.get(path);
        StringBuilder body = new StringBuilder("<h1>").append(escape(title)).append("</h1>");
        if (path.startsWith("comments/")) {
            String id = path.substring("comments/".length(), path.length() - ".html".length());
            for (JsonObject c : comments) {
                if (id.equals(c.get("news_id").getAsString())) {
                    body.append("<p><b>").append(escape(c.get("name").isJsonNull() ? "" : c.get("name").getAsString()))
                            .append("</b> ").append(escape(c.get("content").getAsString())).append("</p>");
                }
            }
        } else {
            // Article, media and message pages carry nothing but their title, once as the heading
            // and once as the paragraph; only comments/ pages show stored data.
            body.append("<p>").append(escape(title)).append("。</p>");
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body>" + body + "</body></html>";
    }

    private String session(HttpExchange ex, User u, String message) {
        byte[] token = new byte[16];
        random.nextBytes(token);
        StringBuilder hex = new StringBuilder();
        for (byte b : token) hex.append(String.format("%02x", b));
        sessions.put(hex.toString(), u);
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + hex + "; Path=/; Max-Age=2592000; HttpOnly");
        return result(0, message, u.toJson());
    }

    private User newUser(String name, String sex, String avatar) {
        User u = new User();
        u.uid = String.valueOf(1001 + users.size());
        u.name = name;
        u.sex = sex;
        u.avatar = avatar;
        users.add(u);
        return u;
    }

    private User byEmail(String email) {
        for (User u : users) if (email != null && email.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    private boolean takeCode(String email, String code) {
        if (isEmpty(code) || !code.equals(pendingCodes.get(email))) return false;
        pendingCodes.remove(email);
        return true;
    }

    private static JsonObject findCollect(User user, String sid, String type) {
        for (JsonObject c : user.collects) {
            if (c.get("sid").getAsString().equals(sid) && c.get("type_id").getAsString().equals(type)) return c;
        }
        return null;
    }

    private static JsonObject findItem(Map<String, List<JsonObject>> in, String sid) {
        if (in == null) return null;
        for (List<JsonObject> items : in.values()) {
            for (JsonObject item : items) if (item.get("id").getAsString().equals(sid)) return item;
        }
        return null;
    }

    private static List<JsonObject> pageOf(List<JsonObject> all, Map<String, String> p) {
        if (all == null) return new ArrayList<>();
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(p.get("page")));
        } catch (NumberFormatException e) {
            // no page: the first
        }
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static Map<String, Object> lists(List<JsonObject> all, List<JsonObject> page) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("count", all == null ? 0 : all.size());
        d.put("lists", page);
        return d;
    }

    private String ok(Object d) {
        return result(0, "ok", d);
    }

    private String result(int e, String m, Object d) {
        JsonObject o = new JsonObject();
        o.addProperty("e", e);
        o.addProperty("m", m);
        o.add("d", gson.toJsonTree(d));
        return gson.toJson(o);
    }

    private static void parseForm(String form, Map<String, String> into) throws UnsupportedEncodingException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(bytes);
            out.close();
        }
    }
}
