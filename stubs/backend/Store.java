// Stand-in for the app's backend: the in-memory store behind BackendServer, seeded from one JSON file.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {
    final JSONObject db;
    /** Login token or GSESSIONID value -> user id. */
    final Map<String, String> sessions = new HashMap<>();
    /** Phone -> last SMS code sent / image code shown, and how many SMS were sent. */
    final Map<String, String> sms = new HashMap<>(), images = new HashMap<>();
    final Map<String, Integer> smsSent = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Random rnd = new Random();

    Store(Path seed) throws IOException {
        db = JSON.parseObject(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    List<JSONObject> c(String name) {
        JSONArray a = db.getJSONArray(name);
        if (a == null) db.put(name, a = new JSONArray());
        return (List<JSONObject>) (List<?>) a;
    }

    static boolean eq(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    /** Records of a collection whose fields equal the given key/value pairs. */
    List<JSONObject> where(String name, Object... kv) {
        List<JSONObject> out = new ArrayList<>();
        next:
        for (JSONObject o : c(name)) {
            for (int i = 0; i < kv.length; i += 2) if (!eq(o.get(kv[i]), kv[i + 1])) continue next;
            out.add(o);
        }
        return out;
    }

    JSONObject one(String name, Object... kv) {
        List<JSONObject> l = where(name, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Like one, but a missing record answers the app's "not found" error. */
    JSONObject get(String name, Object... kv) {
        JSONObject o = one(name, kv);
        if (o == null) throw new Fail("1", "数据不存在");
        return o;
    }

    int nextId(String name) {
        int max = 0;
        for (JSONObject o : c(name)) max = Math.max(max, o.getIntValue("id"));
        return max + 1;
    }

    /** A store-wide sequence for ids of nested records (replies, plan tasks). */
    int seq() {
        int n = db.getIntValue("seq") + 1;
        db.put("seq", n);
        return n;
    }

    JSONObject add(String name, JSONObject o) {
        if (!o.containsKey("id")) o.put("id", nextId(name));
        c(name).add(o);
        return o;
    }

    boolean liked(String kind, Object id, String uid) {
        return one("likes", "kind", kind, "targetId", id, "userId", uid) != null;
    }

    int likes(String kind, Object id) {
        return where("likes", "kind", kind, "targetId", id).size();
    }

    boolean toggleLike(String kind, Object id, String uid) {
        JSONObject l = one("likes", "kind", kind, "targetId", id, "userId", uid);
        if (l != null) return !c("likes").remove(l);
        add("likes", m("kind", kind, "targetId", String.valueOf(id), "userId", uid));
        return true;
    }

    boolean follows(Object uid, Object friend) {
        return one("follows", "userId", uid, "friendUserId", friend) != null;
    }

    /** A product is bought when the user has a finished order for it. */
    boolean paid(String uid, Object productId) {
        return uid != null && one("orders", "userId", uid, "productId", productId, "status", "FINISHED") != null;
    }

    /** Test hook: marks a product as bought (a finished order) by the user with this id or phone. */
    public synchronized void setPaid(String user, int productId) {
        JSONObject u = one("users", "id", user);
        if (u == null) u = get("users", "phone", user);
        JSONObject p = get("products", "id", productId);
        add("orders", m("no", "T" + System.currentTimeMillis(), "userId", u.getString("id"), "productId", productId,
                "amount", p.getDoubleValue("discountPrice"), "payMoney", p.getDoubleValue("discountPrice"),
                "status", "FINISHED", "buyTime", now(), "payTime", now()));
    }

    /** Test hook: the latest version that the update check answers. */
    public synchronized void setVersion(String version, int versionCode) {
        db.getJSONObject("settings").getJSONObject("version").fluentPut("version", version).put("versionCode", versionCode);
    }

    /** Test hook: adds a record, given as JSON text the way the seed file holds it, to a collection. */
    public synchronized void insert(String collection, String json) {
        add(collection, JSON.parseObject(json));
    }

    /** The SMS code last sent to a phone (also written to the log). */
    public synchronized String smsCode(String phone) {
        return sms.get(phone);
    }

    /** The image code last shown for a phone (also written to the log). */
    public synchronized String imageCode(String phone) {
        return images.get(phone);
    }

    /** A JSON object from key/value pairs; a null value becomes "" since the app reads every field as text. */
    static JSONObject m(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return o;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    static String today() {
        return LocalDate.now().toString();
    }
}
