// Stand-in for the app's API server (test and start command only, never part of the app): a plain
// JDK HttpServer on 127.0.0.1 that answers every path the app's Retrofit services post to.
package com.dorvezo.abroad.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * 接口服务器替身。start(port) 在 127.0.0.1 上起服务，url() 是 App 各 BaseUrl 应指向的地址。
 * 请求是表单 POST（头像/反馈图片上传为 multipart），回答是 bean 类能用 Gson 读的 JSON。
 * 端点的实现在 Endpoints，数据和状态在 State。
 */
public class ApiServer {

    /** BookApi 拦截器计算 sign 时拼在末尾的 key */
    static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * 不经 BookApi 发出的路径（UserInfoApi、BookClassApi、AllCompletedBookApi 走 BaseApi 的客户端，
     * 不加 sign）。其余路径只有 BookApi 会发，必须带 sign；带了 sign 的请求一律核对。
     */
    static final Set<String> UNSIGNED = new HashSet<>(Arrays.asList(
            "api/personalcenter/mobileregister", "api/personalcenter/mobilelogin", "api/sys/sendsmsauthcode",
            "api/personalcenter/userlogin", "api/personalcenter/info", "services/appservice.aspx",
            "api/personalcenter/edituser", "api/personalcenter/modifypwd", "api/personalcenter/retrievepwd",
            "api/personalcenter/oauthlogin", "api/personalcenter/guest", "api/personalcenter/oauthbind",
            "api/personalcenter/bindmobile", "api/personalcenter/oauthcheck", "api/sys/heartbeat",
            "api/v2/sys/redeemcode", "api/activity/getcashpackets", "api/personalcenter/userstatus",
            "api/operationcenter/cancelmonthlypay", "api/v2/sys/uploadregisterid", "api/quickapp/appdevice",
            "api/v2/bookstorage/bookclassinit", "api/v2/bookstorage/filter", "api/v2/bookstorage/completepage"));

    /** 一个请求：路径（小写，无开头的 /）、合并后的参数、上传的文件、所属用户 */
    static class Req {
        String path;
        Map<String, String> p = new HashMap<>();
        byte[] file;
        String fileName;
        State.User user;

        String get(String name, String def) {
            String v = p.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        int getInt(String name, int def) {
            try {
                return Integer.parseInt(get(name, String.valueOf(def)).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    interface Handler {
        JsonObject handle(Req r);
    }

    final Map<String, Handler> routes = new HashMap<>();
    final Gson gson = new Gson();
    final State state;
    /** 上传的图片：路径 -> 内容 */
    final Map<String, byte[]> uploads = new HashMap<>();
    private final HttpServer server;

    private ApiServer(HttpServer server, State state) {
        this.server = server;
        this.state = state;
        new Endpoints(this).register();
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, task -> {
            Thread t = new Thread(task, "api-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /**
     * 在 127.0.0.1:port 上启动（port 为 0 时用任一空闲端口），数据读自 State.defaultDataDir()。
     */
    public static ApiServer start(int port) throws IOException {
        return start(port, State.defaultDataDir());
    }

    public static ApiServer start(int port, Path dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer api = new ApiServer(http, new State(dataDir));
        http.start();
        return api;
    }

    /** "http://127.0.0.1:端口/" */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** 最近发到这个手机号的短信验证码（替身不发短信，测试在这里"看手机"）；没有则 null */
    public String smsCode(String mob) {
        synchronized (state) {
            return state.lastSms.get(mob);
        }
    }

    public void stop() {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
    }

    /** 启动命令用：java ... ApiServer [端口]，一直运行到进程结束 */
    public static void main(String[] args) throws IOException {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API server stand-in at " + api.url());
    }

    // ---------------- HTTP ----------------

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            if (path.startsWith("release/")) {
                serveRelease(ex, path);
                return;
            }
            if (path.startsWith("cover/") || path.startsWith("upload/")) {
                serveImage(ex, path);
                return;
            }
            Req r = new Req();
            r.path = path.toLowerCase();
            // 上传接口的 base url 自带路径（.../services/appService.aspx/），只认结尾
            if (r.path.endsWith("services/appservice.aspx")) {
                r.path = "services/appservice.aspx";
            }
            parseForm(ex.getRequestURI().getRawQuery(), r.p, null);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> signFields = new TreeMap<>();
            String sign = null;
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, type, r);
            } else {
                sign = parseForm(new String(body, StandardCharsets.UTF_8), r.p, signFields);
            }
            JsonObject answer;
            synchronized (state) {
                answer = answer(r, sign, signFields);
            }
            send(ex, answer == null ? 404 : 200, "application/json; charset=UTF-8",
                    gson.toJson(answer == null ? fail("没有这个接口: " + path, 404) : answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=UTF-8",
                    gson.toJson(fail("服务器错误: " + e, 500)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(Req r, String sign, Map<String, String> signFields) {
        Handler h = routes.get(r.path);
        if (h == null) {
            // 服务器下发的 {url} 页面：最后一段是参数
            int slash = r.path.lastIndexOf('/');
            if (slash > 0 && (h = routes.get(r.path.substring(0, slash + 1))) != null) {
                r.p.put("_arg", r.path.substring(slash + 1));
            }
        }
        if (h == null) {
            return null;
        }
        if (sign != null ? !sign.equals(sign(signFields)) : !UNSIGNED.contains(r.path)) {
            return fail(sign == null ? "缺少签名" : "签名错误", 1000);
        }
        r.user = state.userOf(r.p);
        return h.handle(r);
    }

    /**
     * 与 BookApi.mInterceptor 相同：参数名（原样编码、转小写）按 TreeMap 排序后的 toString，
     * 逗号换成 &，去掉花括号与空格，接上 &key=，整串 URL 解码，再 MD5 两次（小写十六进制）。
     */
    static String sign(Map<String, String> encodedFields) {
        String joined = encodedFields.toString().replaceAll(",", "&")
                .replace("{", "").replace("}", "").replaceAll(" ", "") + "&key=" + SIGN_KEY;
        return md5(md5(urlDecode(joined)));
    }

    /** 同 UrlUtil.getURLDecoderString：不成转义的 % 原样保留 */
    static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s.replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder(32);
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 解析 a=1&b=2 到 out（解码后）；signFields 不为 null 时另存原样编码的字段（名转小写，sign 除外）。
     * 返回 sign 的值，没有则 null。
     */
    private static String parseForm(String form, Map<String, String> out, Map<String, String> signFields) {
        String sign = null;
        if (form == null || form.isEmpty()) {
            return null;
        }
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            String decodedName = formDecode(name);
            if ("sign".equals(decodedName)) {
                sign = formDecode(value);
                continue;
            }
            out.put(decodedName, formDecode(value));
            if (signFields != null) {
                signFields.put(name.toLowerCase(), value);
            }
        }
        return sign;
    }

    private static String formDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** multipart/form-data：文本字段进参数，带 filename 的部分作为上传文件 */
    private static void parseMultipart(byte[] body, String type, Req r) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerParam(head, "name");
            String fileName = headerParam(head, "filename");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                r.file = bytes;
                r.fileName = fileName;
            } else if (name != null) {
                r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerParam(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    /** 最新安装包的下载：内容由版本号生成（64 KB），只有数据里的那个文件名存在 */
    private void serveRelease(HttpExchange ex, String path) throws IOException {
        String version;
        synchronized (state) {
            if (!path.equals("release/" + state.release.get("file").getAsString())) {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            version = state.release.get("version").getAsString();
        }
        byte[] seed = ("release " + version + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] apk = new byte[64 * 1024];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = seed[i % seed.length];
        }
        send(ex, 200, "application/vnd.android.package-archive", apk);
    }

    private void serveImage(HttpExchange ex, String path) throws IOException {
        byte[] image;
        synchronized (state) {
            image = uploads.get(path);
        }
        if (image == null && path.matches("cover/\\d+\\.png")) {
            int id = Integer.parseInt(path.replaceAll("\\D", ""));
            image = solidPng(60, 80, 0x404040 + (id * 2654435761L & 0x7f7f7f));
        }
        if (image == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", image);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** 一张单色 RGB PNG（封面占位图） */
    static byte[] solidPng(int width, int height, long rgb) {
        byte[] raw = new byte[(width * 3 + 1) * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int i = y * (width * 3 + 1) + 1 + x * 3;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", z.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }

    // ---------------- JSON ----------------

    /** 成功的回答；token 为请求用户当前的 token（无用户时为空串） */
    static JsonObject ok(Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("code", 0);
        o.addProperty("message", "");
        o.addProperty("token", r.user == null ? "" : r.user.token);
        return o;
    }

    static JsonObject ok(Req r, String message) {
        JsonObject o = ok(r);
        o.addProperty("message", message);
        return o;
    }

    static JsonObject ok(Req r, JsonElement data) {
        JsonObject o = ok(r);
        o.add("data", data);
        return o;
    }

    static JsonObject fail(String message, int code) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("token", "");
        return o;
    }

    /** 几个 bean 自带大写的 Success/Code/Message/Token/Total 字段：两种都写上 */
    static JsonObject upper(JsonObject o, int total) {
        o.addProperty("Success", o.get("success").getAsBoolean());
        o.addProperty("Code", o.get("code").getAsInt());
        o.addProperty("Message", o.get("message").getAsString());
        o.addProperty("Token", o.get("token").getAsString());
        o.addProperty("Total", total);
        return o;
    }

    /** 分页：pageIndex 从 1 起 */
    static <T> List<T> page(List<T> all, Req r, int defaultSize) {
        int size = Math.max(1, r.getInt("pageSize", defaultSize));
        int from = (Math.max(1, r.getInt("pageIndex", 1)) - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v == null) {
                o.add(k, JsonNull.INSTANCE);
            } else if (v instanceof JsonElement) {
                o.add(k, (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty(k, (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty(k, (Boolean) v);
            } else {
                o.addProperty(k, v.toString());
            }
        }
        return o;
    }

    static JsonArray arr(List<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}
