// Stand-in for the app's backend: the app API (api/...) and the CAS login server (servlet/..., v1/...) on one loopback port.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Run alone with {@code java backend.BackendServer PORT [SEED]}; tests call {@link #start(int)} and {@link #stop()}.
 * The seed defaults to stubs/backend/seed.json, looked up from the working directory and its parents.
 */
public class BackendServer {
    static HttpServer server;
    static Store store;
    private static byte[] placeholder;

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? args[1] : null);
    }

    public static Store start(int port) throws IOException {
        return start(port, null);
    }

    public static synchronized Store start(int port, String seed) throws IOException {
        stop();
        System.setProperty("java.awt.headless", "true");
        store = new Store(seed != null ? Paths.get(seed) : findSeed());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", BackendServer::handle);
        server.start();
        log("listening on http://127.0.0.1:" + port + "/");
        return store;
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static Store store() {
        return store;
    }

    static Path findSeed() {
        for (Path d = Paths.get("").toAbsolutePath(); d != null; d = d.getParent()) {
            Path p = d.resolve("stubs/backend/seed.json");
            if (Files.exists(p)) return p;
        }
        throw new IllegalStateException("stubs/backend/seed.json not found");
    }

    static void log(String s) {
        System.out.println("[backend] " + s);
    }

    static void handle(HttpExchange ex) throws IOException {
        Object out;
        try {
            Req r = new Req(ex);
            synchronized (store) {
                out = route(r);
            }
        } catch (Fail f) {
            out = Api.err(f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            out = Api.err("500", "服务器异常");
        }
        String type = "application/json;charset=UTF-8";
        byte[] b;
        if (out instanceof byte[]) {
            b = (byte[]) out;
            type = "image/png";
        } else if (out instanceof String) {
            b = ((String) out).getBytes(StandardCharsets.UTF_8);
            type = ((String) out).startsWith("<") ? "text/html;charset=UTF-8" : "text/plain;charset=UTF-8";
        } else {
            b = JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    static Object route(Req r) throws Exception {
        log(r.method + " " + r.path + " " + r.p);
        Api.H h = Api.routes.get(r.path);
        if (h != null) {
            try {
                return h.h(r);
            } catch (Fail f) {
                return Api.err(f.code, f.getMessage());
            }
        }
        switch (r.path) {
            case "servlet/checkForceImageValidate":
                return Store.m("forceImageValidate", store.db.getJSONObject("settings").getBooleanValue("forceImageValidate"));
            case "servlet/validateCodeServlet":
                return imageCode(r.s("phoneNumber"));
            case "servlet/sendSmsCodeServlet":
                return sendSms(r);
            case "v1/login":
                return login(r);
            case "v1/logout":
                for (String k : new String[]{"USERCASTGC", "GSESSIONID"}) store.sessions.remove(r.cookies.get(k));
                return Store.m("resultCode", "100000", "resultMessage", "退出成功");
        }
        if (r.path.startsWith("page/")) return Api.page(r);
        if (r.method.equals("GET") && !r.path.startsWith("api/")) {
            byte[] f = store.files.get(r.path.replaceFirst("^photo/", ""));
            return f != null ? f : placeholder();
        }
        return Api.err("404", "接口不存在");
    }

    /** The image code is kept per phone and drawn into a PNG; the log shows it too. */
    static byte[] imageCode(String phone) throws IOException {
        String code = String.valueOf(1000 + store.rnd.nextInt(9000));
        store.images.put(phone, code);
        log("image code for " + phone + ": " + code);
        BufferedImage img = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(code, 16, 30);
        g.dispose();
        return png(img);
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        ImageIO.write(img, "png", o);
        return o.toByteArray();
    }

    static byte[] placeholder() throws IOException {
        if (placeholder == null) {
            BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(0x0FCBC8));
            g.fillRect(0, 0, 8, 8);
            placeholder = png(img);
        }
        return placeholder;
    }

    /** Answers "0" sent, "1" bad phone, "2" too many, "3" wrong image code, as the app reads them. */
    static String sendSms(Req r) {
        String phone = r.s("phoneNumber");
        if (!phone.matches("1\\d{10}")) return "1";
        if (store.db.getJSONObject("settings").getBooleanValue("forceImageValidate")
                && !Store.eq(store.images.get(phone), r.s("validateCode"))) return "3";
        int n = store.smsSent.getOrDefault(phone, 0);
        if (n >= 10) return "2";
        store.smsSent.put(phone, n + 1);
        String code = String.valueOf(1000 + store.rnd.nextInt(9000));
        store.sms.put(phone, code);
        log("SMS code for " + phone + " (" + r.s("type") + "): " + code);
        return "0";
    }

    /** CAS login by phone + SMS code, or by a third-party open id; sets GSESSIONID and returns the account. */
    static JSONObject login(Req r) {
        JSONObject u;
        if ("loginByThirdParty".equals(r.s("loginType"))) {
            String key = ("qq".equals(r.s("thirdPartyType")) ? "qq" : "wx") + "Openid";
            u = store.one("users", key, r.s("openId"));
            if (r.s("openId").isEmpty()) return Store.m("resultCode", "100001", "resultMessage", "登录失败");
            if (u == null) u = store.add("users", Store.m("nickName", r.s("nickName"), "img", r.s("img"), key, r.s("openId"),
                    "phone", "", "provinceId", 0, "cityId", 0, "division", 2, "bindPhone", false));
        } else {
            String phone = r.s("username");
            if (!Store.eq(store.sms.get(phone), r.s("password")))
                return Store.m("resultCode", "100001", "resultMessage", "验证码错误");
            store.sms.remove(phone);
            u = store.one("users", "phone", phone);
            if (u == null) {
                u = store.add("users", Store.m("phone", phone, "nickName", "", "img", "", "provinceId", 0, "cityId", 0, "division", 2, "bindPhone", true));
                Api.message(u.get("id"), null, "1", "0", "系统通知", "欢迎加入，完善资料后即可查看成绩与院校分析。", null);
            }
        }
        String token = "TGT-" + Long.toHexString(store.rnd.nextLong()), sid = Long.toHexString(store.rnd.nextLong());
        store.sessions.put(token, u.getString("id"));
        store.sessions.put(sid, u.getString("id"));
        r.out.add("Set-Cookie", "GSESSIONID=" + sid + "; Path=/");
        JSONObject account = Store.m("id", u.getString("id"), "userId", u.getString("id"), "token", token,
                "nickName", u.getString("nickName"), "sex", u.getString("sex"), "regionId", u.getIntValue("cityId") == 0 ? "" : u.getString("cityId"),
                "senior", u.getBooleanValue("senior"), "bindPhone", u.getBooleanValue("bindPhone"),
                "bindNumber", store.one("tests", "userId", u.get("id")) != null, "loginType", r.s("loginType"), "permissions", "");
        boolean improved = !u.getString("nickName").isEmpty() && u.getIntValue("cityId") != 0;
        return Store.m("resultCode", improved ? "100000" : "100002",
                "resultMessage", improved ? "登录成功" : "请完善个人信息", "account", account);
    }
}

/** An error answer with the app's code, thrown out of a handler. */
class Fail extends RuntimeException {
    final String code;

    Fail(String code, String message) {
        super(message);
        this.code = code;
    }
}

/** One request: its path, all parameters (query, form, JSON or multipart), cookies and uploaded files. */
class Req {
    final String method, path, base;
    final JSONObject p = new JSONObject();
    final Map<String, String> cookies = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Headers out;

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getRawPath().replaceAll("^/+", "");
        base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
        out = ex.getResponseHeaders();
        form(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) multipart(body, ct.substring(ct.indexOf("boundary=") + 9));
        else if (ct.contains("x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8));
        else if (body.length > 0) {
            try {
                Object o = JSON.parse(new String(body, StandardCharsets.UTF_8));
                if (o instanceof JSONObject) p.putAll((JSONObject) o);
            } catch (Exception ignored) {
                // a body that is not JSON (the app sometimes posts "") carries no parameters
            }
        }
        for (String c : String.valueOf(ex.getRequestHeaders().getFirst("Cookie")).split(";")) {
            int i = c.indexOf('=');
            if (i > 0) cookies.put(c.substring(0, i).trim(), c.substring(i + 1).trim());
        }
    }

    private void form(String q) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary) {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (String part : s.split("--" + Pattern.quote(boundary.replace("\"", "")))) {
            int i = part.indexOf("\r\n\r\n");
            if (i < 0) continue;
            String head = part.substring(0, i);
            byte[] content = part.substring(i + 4, Math.max(i + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            Matcher m = name.matcher(head);
            if (!m.find()) continue;
            if (head.contains("filename=")) files.put(m.group(1), content);
            else p.put(m.group(1), new String(content, StandardCharsets.UTF_8));
        }
    }

    String s(String k) {
        Object v = p.get(k);
        return v == null ? "" : String.valueOf(v);
    }

    int i(String k) {
        try {
            return (int) Double.parseDouble(s(k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The signed-in user, from the token parameter, the USERCASTGC cookie or the GSESSIONID cookie. With need set, no
     * credential answers "-2" (not logged in) and an unknown one "900101" with the text the app logs out on.
     */
    String uid(boolean need) {
        String tok = s("token");
        if (tok.startsWith("{")) tok = JSON.parseObject(tok).getString("token");
        boolean given = false;
        for (String t : new String[]{tok, cookies.get("USERCASTGC"), cookies.get("GSESSIONID")}) {
            if (t == null || t.isEmpty() || t.equals("null")) continue;
            String u = BackendServer.store.sessions.get(t);
            if (u != null) return u;
            given = true;
        }
        if (!need) return null;
        throw given ? new Fail("900101", "用户登录信息验证失败") : new Fail("-2", "请先登录");
    }
}
