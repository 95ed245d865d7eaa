// Stand-in for the app's backend: every api/... path the app calls, answering from the store as the app reads it.
package backend;

import static backend.Store.eq;
import static backend.Store.m;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Api {
    interface H {
        Object h(Req r) throws Exception;
    }

    static final Map<String, H> routes = new HashMap<>();

    static Store s() {
        return BackendServer.store;
    }

    static void on(String path, H h) {
        routes.put(path, h);
    }

    static JSONObject ok(Object... kv) {
        JSONObject o = m("code", "0", "message", "成功");
        o.putAll(m(kv));
        return o;
    }

    static JSONObject err(String code, String msg) {
        return m("code", code, "message", msg);
    }

    /** For the list screens that read code "1" as "nothing yet". */
    static JSONObject okList(List<?> l) {
        return l.isEmpty() ? err("1", "暂无数据") : ok("data", l);
    }

    static <T> List<T> page(List<T> l, int n, int size) {
        if (size <= 0) return l;
        int from = (Math.max(n, 1) - 1) * size;
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + size)));
    }

    static List<JSONObject> sorted(List<JSONObject> l, String key, boolean desc) {
        List<JSONObject> o = new ArrayList<>(l);
        Comparator<JSONObject> c = Comparator.comparing(x -> String.format("%20s", x.getString(key)));
        o.sort(desc ? c.reversed() : c);
        return o;
    }

    @SuppressWarnings("unchecked")
    static List<JSONObject> objs(JSONArray a) {
        return a == null ? new ArrayList<>() : (List<JSONObject>) (List<?>) a;
    }

    static JSONArray arr(JSONObject o, String k) {
        JSONArray a = o.getJSONArray(k);
        if (a == null) o.put(k, a = new JSONArray());
        return a;
    }

    /** Fills absent list fields with [] and absent text fields with "" (the app reads them without null checks). */
    static JSONObject defaults(JSONObject o, String lists, String texts) {
        for (String k : lists.split(" ")) if (!k.isEmpty() && !o.containsKey(k)) o.put(k, new JSONArray());
        for (String k : texts.split(" ")) if (!k.isEmpty() && !o.containsKey(k)) o.put(k, "");
        return o;
    }

    static JSONObject copy(JSONObject o) {
        return JSON.parseObject(o.toJSONString());
    }

    static double r1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    // ---- users, tests and targets -------------------------------------------------------------

    static JSONObject user(Object id) {
        JSONObject u = s().one("users", "id", id);
        return u != null ? u : m("id", id, "nickName", "", "img", "", "schoolName", "");
    }

    static JSONObject me(Req r) {
        return s().get("users", "id", r.uid(true));
    }

    static String name(String coll, Object id) {
        JSONObject o = s().one(coll, "id", id);
        return o == null ? "" : o.getString("name");
    }

    static JSONObject test(Object uid) {
        return s().one("tests", "userId", uid);
    }

    static double score(JSONObject u) {
        JSONObject t = test(u.get("id"));
        return t != null ? t.getDoubleValue("scores") : u.getDoubleValue("inputScore");
    }

    static List<JSONObject> targets(Object uid) {
        return sorted(s().where("targets", "userId", uid), "sequence", false);
    }

    static List<String> targetNames(Object uid) {
        List<String> l = new ArrayList<>();
        for (JSONObject t : targets(uid)) l.add(name("colleges", t.get("collegeId")));
        return l;
    }

    /** Place among the students of the same province (1 is best). */
    static int rank(double score, Object provinceId) {
        int n = 1;
        for (JSONObject t : s().where("tests", "provinceId", provinceId)) if (t.getDoubleValue("scores") > score) n++;
        return n;
    }

    /** Share of the province's students ahead of the user, 0..1, or -1 without a test. */
    static double per(Object uid) {
        JSONObject t = test(uid);
        if (t == null) return -1;
        return (rank(t.getDoubleValue("scores"), t.get("provinceId")) - 1.0) / s().where("tests", "provinceId", t.get("provinceId")).size();
    }

    static JSONObject card(JSONObject u, String me) {
        boolean f = s().follows(me, u.get("id"));
        List<String> t = targetNames(u.get("id"));
        double p = per(u.get("id"));
        String school = right(u, "knowSchoolRight") ? u.getString("schoolName") : "", college = t.isEmpty() || !right(u, "knowTargetRight") ? "" : t.get(0);
        return m("id", u.get("id"), "userId", u.get("id"), "nickName", u.getString("nickName"), "img", u.getString("img"),
                "school", school, "schoolName", school, "college", college, "collegeName", college, "provincePer", p < 0 ? "0" : r1(p * 100) + "", "friend", f,
                "isFriend", f ? "1" : "0", "status", f ? 0 : 1);
    }

    /** A privacy right the user has not switched off (all are on until updMemberRight sets them). */
    static boolean right(JSONObject u, String k) {
        return !u.containsKey(k) || u.getIntValue(k) == 1;
    }

    static List<JSONObject> cards(List<JSONObject> users, String me, String search) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject u : users)
            if (!eq(u.get("id"), me) && (search.isEmpty() || u.getString("nickName").contains(search) || (right(u, "findPhoneRight") && eq(u.get("phone"), search))))
                l.add(card(u, me));
        return l;
    }

    static String medal(JSONObject u, String code) {
        JSONArray ms = arr(u, "medals");
        if (ms.contains(code)) return "";
        ms.add(code);
        return code;
    }

    static void message(Object to, Object from, String type, String typeId, String title, String content, JSONObject comment) {
        if (eq(to, from)) return;
        JSONObject f = user(from);
        s().add("messages", m("userId", String.valueOf(to), "type", type, "personalMessageTypeId", typeId, "msgTitle", title,
                "content", content, "status", "0", "publishStartTime", Store.now(), "publishEndTime", Store.now(),
                "commentDetail", comment != null ? comment : m("empty", true),
                "friendDetail", m("empty", from == null, "userId", f.get("id"), "userImg", f.getString("img"),
                        "userNickName", f.getString("nickName"), "userSourceName", f.getString("schoolName"), "userTargetColleges", targetNames(f.get("id"))),
                "liveViewDetail", m("empty", true)));
    }

    // ---- dynamics and comments --------------------------------------------------------------

    static JSONObject dyn(Req r, JSONObject d, String me) {
        JSONObject u = user(d.get("userId")), det = defaults(copy(d.getJSONObject("detail") == null ? m() : d.getJSONObject("detail")),
                "imgs topics majorNames knowlegePointNames userTargetColleges", "img name");
        det.put("empty", false);
        if (det.containsKey("userId")) {
            JSONObject f = user(det.get("userId"));
            det.putAll(m("userImg", f.getString("img"), "userNickName", f.getString("nickName"), "userSourceName", f.getString("schoolName"),
                    "userTargetColleges", targetNames(f.get("id"))));
        }
        if (det.containsKey("collegeId")) det.put("collegeName", name("colleges", det.get("collegeId")));
        if (det.containsKey("courseId")) {
            JSONObject c = s().get("courses", "id", det.get("courseId"));
            det.putAll(m("courseName", c.getString("name"), "courseImg", c.getString("img"), "teacher", c.getString("teacher"),
                    "knowlegePointNames", c.getJSONArray("knowledgePointNames"), "subjectId", c.getString("subjectId")));
        }
        if (det.containsKey("articleId")) {
            JSONObject a = s().get("articles", "id", det.get("articleId"));
            det.putAll(m("articleTitle", a.getString("title"), "articleImg", a.getString("img"), "articleIntroduction", a.getString("introduction")));
        }
        JSONArray topics = new JSONArray();
        for (Object t : arr(d, "topicIds")) topics.add(m("topicId", String.valueOf(t), "topicTitle", s().get("topics", "id", t).getString("title")));
        det.put("topics", topics);
        det.put("imgs", arr(d, "imgs"));
        return m("dynamicId", d.getString("id"), "id", d.get("id"), "typeId", d.getString("typeId"), "typeName", "", "typeCode", "",
                "userId", u.getString("id"), "userImg", u.getString("img"), "userNickName", u.getString("nickName"),
                "userSourceName", u.getString("schoolName"), "provinceName", name("provinces", u.get("provinceId")),
                "cityName", name("cities", u.get("cityId")), "userTargetColleges", targetNames(u.get("id")),
                "createDate", d.getString("createDate"), "content", d.getString("content"),
                "commentCount", s().where("comments", "kind", "dynamic", "targetId", d.get("id")).size(),
                "likeCount", s().likes("dynamic", d.get("id")), "like", s().liked("dynamic", d.get("id"), me),
                "friend", s().follows(me, u.get("id")), "senior", u.getBooleanValue("senior"),
                "shareUrl", r.base + "page/dynamic/" + d.get("id"), "articleId", det.getString("articleId"), "detail", det,
                "users", new JSONArray(), "topicLives", new JSONArray());
    }

    /** A feed page; "hot" orders by likes and comments, otherwise newest first. Page 1 of the main feed adds ads, topics and people. */
    static JSONObject feed(Req r, List<JSONObject> ds, boolean extras) {
        String me = r.uid(false);
        List<JSONObject> l = sorted(ds, "createDate", true);
        if (r.p.getBooleanValue("hot"))
            l.sort(Comparator.comparingInt((JSONObject d) -> -s().likes("dynamic", d.get("id")) - s().where("comments", "kind", "dynamic", "targetId", d.get("id")).size()));
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject d : page(l, r.i("pageNumber"), r.i("pageSize"))) items.add(m("type", "1", "showDetail", dyn(r, d, me)));
        if (extras && r.i("pageNumber") <= 1 && r.p.getBooleanValue("showAdvertise")) {
            for (JSONObject b : s().where("banners", "locationId", 2)) {
                JSONObject sd = copy(b);
                sd.putAll(m("imgUrl", b.getString("pictureUrl"), "articleIntroduction", b.getString("introduction"), "detail", m("empty", true),
                        "userTargetColleges", new JSONArray()));
                items.add(Math.min(1, items.size()), m("type", "7", "showDetail", sd));
            }
            JSONArray tl = new JSONArray(), users = new JSONArray();
            for (JSONObject t : s().c("topics"))
                tl.add(m("id", t.getString("id"), "title", t.getString("title"), "type", 1, "img", t.getString("img"),
                        "joinCount", topicDynamics(t.get("id")).size(), "liveStatus", 0));
            for (JSONObject lv : s().c("lives"))
                tl.add(m("id", lv.getString("id"), "title", lv.getString("title"), "type", 2, "img", lv.getString("img"),
                        "joinCount", lv.getIntValue("joinCount"), "liveStatus", lv.getIntValue("status")));
            for (JSONObject u : s().c("users")) {
                if (eq(u.get("id"), me) || s().follows(me, u.get("id")) || users.size() >= 5 || u.getString("nickName").isEmpty()) continue;
                List<String> tn = targetNames(u.get("id"));
                boolean comrade = false;
                for (String n : tn) comrade |= me != null && targetNames(me).contains(n);
                users.add(m("userId", u.getString("id"), "comrade", comrade, "userImg", u.getString("img"), "userNickName", u.getString("nickName"),
                        "provinceName", name("provinces", u.get("provinceId")), "cityName", name("cities", u.get("cityId")),
                        "collegeName", tn.isEmpty() ? "" : tn.get(0), "majorName", ""));
            }
            items.add(Math.min(3, items.size()), m("type", "5", "showDetail", m("topicLives", tl, "detail", m("empty", true), "userTargetColleges", new JSONArray())));
            if (!users.isEmpty()) items.add(m("type", "6", "showDetail", m("users", users, "detail", m("empty", true), "userTargetColleges", new JSONArray())));
        }
        return ok("dynamics", items, "totalCount", l.size());
    }

    static List<JSONObject> topicDynamics(Object topicId) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject d : s().c("dynamics"))
            for (Object t : arr(d, "topicIds")) if (eq(t, topicId)) l.add(d);
        return l;
    }

    static JSONObject cmt(JSONObject c, String me) {
        JSONObject u = user(c.get("userId"));
        List<JSONObject> rs = objs(arr(c, "replies"));
        JSONObject f = rs.isEmpty() ? m() : reply(rs.get(0), c, me);
        return m("id", c.getString("id"), "userId", u.getString("id"), "userImg", u.getString("img"), "userNickName", u.getString("nickName"),
                "content", c.getString("content"), "createTime", c.getString("createTime"), "like", s().liked(c.getString("kind") + "Comment", c.get("id"), me),
                "likeCount", s().likes(c.getString("kind") + "Comment", c.get("id")) + "", "replyCount", rs.size() + "",
                "firstReplierId", f.getString("userId"), "firstReplierNickName", f.getString("userNickName"),
                "firstReplyContent", f.getString("content"), "firstReplyToId", f.getString("replyToId"), "firstReplyToNickName", f.getString("replyToNickName"));
    }

    static JSONObject reply(JSONObject x, JSONObject c, String me) {
        JSONObject u = user(x.get("userId")), to = null;
        for (JSONObject o : objs(arr(c, "replies"))) if (eq(o.get("id"), x.get("replyToId"))) to = user(o.get("userId"));
        return m("id", x.getString("id"), "userId", u.getString("id"), "userImg", u.getString("img"), "userNickName", u.getString("nickName"),
                "replyToId", x.getString("replyToId"), "replyToNickName", to == null ? "" : to.getString("nickName"),
                "content", x.getString("content"), "createTime", x.getString("createTime"), "like", s().liked(c.getString("kind") + "Reply", x.get("id"), me),
                "likeCount", s().likes(c.getString("kind") + "Reply", x.get("id")) + "");
    }

    static String[] owner(String kind, Object id) {
        if (kind.equals("dynamic")) return new String[]{s().get("dynamics", "id", id).getString("userId"), "评论了你的动态"};
        if (kind.equals("answer")) return new String[]{s().get("answers", "id", id).getString("seniorUserId"), "评论了你的回答"};
        s().get("articles", "id", id);
        return new String[]{null, ""};
    }

    /** The five comment paths of a commented kind: list, add, reply, like and the reply thread. */
    static void comments(String kind, String idKey, String prefix) {
        on(prefix + "commentList", r -> {
            String me = r.uid(false);
            List<JSONObject> all = sorted(s().where("comments", "kind", kind, "targetId", r.s(idKey)), "createTime", true), l = new ArrayList<>();
            for (JSONObject c : page(all, Math.max(r.i("pageNumber"), r.i("pageNo")), r.i("pageSize"))) l.add(cmt(c, me));
            return ok("commentList", l, "totalCount", all.size() + "", "data", m("commentList", l, "totalCount", all.size() + ""));
        });
        on(prefix + "comment/add", r -> {
            String me = r.uid(true), content = r.s("content");
            if (content.trim().isEmpty()) return err("1", "评论内容不能为空");
            String[] o = owner(kind, r.s(idKey));
            JSONObject c = s().add("comments", m("kind", kind, "targetId", r.s(idKey), "userId", me, "content", content, "createTime", Store.now()));
            if (o[0] != null) message(o[0], me, "2", "2", user(me).getString("nickName") + o[1], content,
                    m("empty", false, "commentId", c.getString("id"), "commentContent", content, kind + "Id", r.s(idKey)));
            return ok();
        });
        on(prefix + "comment/reply", r -> {
            String me = r.uid(true);
            JSONObject c = s().get("comments", "kind", kind, "id", r.s("commentId"));
            arr(c, "replies").add(m("id", s().seq(), "userId", me, "replyToId", r.s("replyToId"), "content", r.s("content"), "createTime", Store.now()));
            message(c.get("userId"), me, "2", "2", user(me).getString("nickName") + "回复了你的评论", r.s("content"),
                    m("empty", false, "commentId", c.getString("id"), "commentContent", c.getString("content"), "replyContent", r.s("content")));
            return ok();
        });
        on(prefix + "comment/like", r -> ok("like", s().toggleLike(kind + "Comment", s().get("comments", "kind", kind, "id", r.s("commentId")).get("id"), r.uid(true))));
        on(prefix + "comment/reply/like", r -> {
            for (JSONObject c : s().where("comments", "kind", kind))
                for (JSONObject x : objs(arr(c, "replies"))) if (eq(x.get("id"), r.s("replyId"))) return ok("like", s().toggleLike(kind + "Reply", x.get("id"), r.uid(true)));
            return err("1", "回复不存在");
        });
        on(prefix + "comment/replyList", r -> {
            String me = r.uid(false);
            JSONObject c = s().get("comments", "kind", kind, "id", r.s("commentId")), head = cmt(c, me);
            List<JSONObject> rs = new ArrayList<>();
            for (JSONObject x : page(objs(arr(c, "replies")), r.i("pageNumber"), r.i("pageSize"))) rs.add(reply(x, c, me));
            head.putAll(m("replyList", rs, "totalCount", arr(c, "replies").size() + ""));
            JSONObject o = ok("data", head);
            o.putAll(head);
            return o;
        });
    }

    /** Article, live and other pages the app opens in a web view (showUrl, shareUrl, linkUrl). */
    static String page(Req r) {
        String[] p = r.path.split("/");
        JSONObject o = p.length > 2 ? s().one(p[1] + "s", "id", p[2]) : null;
        if (o == null) return "<html><body>页面不存在</body></html>";
        String title = "", body = "";
        for (String k : new String[]{"question", "name", "title"}) if (o.getString(k) != null) title = o.getString(k);
        for (String k : new String[]{"answer", "introduction", "content"}) if (o.getString(k) != null) body = o.getString(k);
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><div>" + body + "</div></body></html>";
    }

    // ---- questions, tests and mistakes ------------------------------------------------------

    /** A question with one student's answers (child id -> {score, choices}) applied, as QuestionDetail. */
    static JSONObject question(JSONObject q0, JSONObject answers) {
        JSONObject q = defaults(copy(q0), "pictures children", "translation listeningUrl listeningContext context typeName groupName printId");
        if (!q.containsKey("video")) q.put("video", m("id", 0, "title", "", "introduction", "", "videoUrl", "", "minute", 0));
        int total = 0;
        boolean done = true;
        for (JSONObject c : objs(q.getJSONArray("children"))) {
            defaults(c, "choices clozes pictures knowledgepoints anscardUrls", "context solution analysis knowledgepointNames typeName");
            if (!c.containsKey("video")) c.put("video", m("id", 0, "title", "", "introduction", "", "videoUrl", ""));
            JSONObject a = answers == null ? null : answers.getJSONObject(c.getString("id"));
            c.put("answerScore", a == null ? 0 : a.getIntValue("score"));
            c.put("finish", a == null ? "N" : "Y");
            done &= a != null;
            total += c.getIntValue("answerScore");
            for (JSONObject ch : objs(c.getJSONArray("choices")))
                ch.put("answer", a != null && arr(a, "choices").contains(ch.getString("choice")));
        }
        q.putAll(m("answerScore", total, "notchoiceFinished", done ? "Y" : "N", "lastQuestionId", 0, "nextQuestionId", 0));
        return q;
    }

    /** Scores a child answer: choices score full marks when they equal the correct set. */
    static JSONObject answer(JSONObject child, List<String> choices, Integer score) {
        if (score == null) {
            List<String> right = new ArrayList<>();
            for (JSONObject ch : objs(child.getJSONArray("choices"))) if (ch.getBooleanValue("correct")) right.add(ch.getString("choice"));
            score = right.size() == choices.size() && right.containsAll(choices) ? child.getIntValue("perfectScore") : 0;
        }
        return m("score", score, "choices", choices);
    }

    static JSONObject child(Object id) {
        for (JSONObject q : s().c("questions"))
            for (JSONObject c : objs(q.getJSONArray("children"))) if (eq(c.get("id"), id)) return c;
        throw new Fail("1", "题目不存在");
    }

    static JSONObject subject(JSONObject test, Object subjectId) {
        for (JSONObject sub : objs(arr(test, "subjects"))) if (eq(sub.get("subjectId"), subjectId)) return sub;
        throw new Fail("1", "暂无该科目成绩");
    }

    static JSONObject myTest(Req r) {
        JSONObject t = test(r.uid(true));
        if (t == null) throw new Fail("1", "暂无考试信息");
        return t;
    }

    static List<String> kpNames(JSONArray ids) {
        List<String> l = new ArrayList<>();
        for (Object id : ids == null ? new JSONArray() : ids) l.add(name("knowledgepoints", id));
        return l;
    }

    static JSONObject dist(Req r, Predicate<JSONObject> same) {
        JSONObject t = myTest(r);
        TreeMap<Double, Integer> counts = new TreeMap<>();
        for (JSONObject o : s().where("tests", "paperGroupId", t.get("paperGroupId")))
            if (o == t || same.test(o)) counts.merge(o.getDoubleValue("scores"), 1, Integer::sum);
        List<JSONObject> l = new ArrayList<>();
        int index = 0, max = 0;
        for (Map.Entry<Double, Integer> e : counts.entrySet()) {
            if (e.getKey() == t.getDoubleValue("scores")) index = l.size();
            max = Math.max(max, e.getValue());
            l.add(m("scores", e.getKey(), "counts", e.getValue()));
        }
        return ok("data", m("index", index, "maxCount", max, "distributionList", l));
    }

    static List<JSONObject> mistakes(Req r) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject x : s().where("mistakes", "number", r.s("number")))
            if ((r.s("subjectId").isEmpty() || eq(x.get("subjectId"), r.s("subjectId"))) && (r.s("paperId").isEmpty() || eq(x.get("paperId"), r.s("paperId")))
                    && (!r.p.containsKey("complete") || eq(x.get("status"), r.p.getBooleanValue("complete") ? "1" : "0")))
                l.add(x);
        return sorted(l, "serial", false);
    }

    static JSONObject mistakeDetail(JSONObject x, String medal) {
        JSONObject d = defaults(copy(x), "answerPictures", "parentContext context path solution content analysis");
        d.putAll(m("medalCode", medal, "knowledgepoints", kpNames(x.getJSONArray("kpIds"))));
        return ok("data", d);
    }

    // ---- study plans ------------------------------------------------------------------------

    static JSONObject plan(Req r, Object planId) {
        String me = r.uid(true);
        List<JSONObject> l = sorted(s().where("plans", "userId", me), "id", true);
        if (planId != null && !eq(planId, 0) && !eq(planId, "")) return s().get("plans", "id", planId, "userId", me);
        if (l.isEmpty()) throw new Fail("1", "暂无学案");
        return l.get(0);
    }

    /** Every task of a plan (courses, questions, mistakes) across its knowledge points. */
    static List<JSONObject> tasks(JSONObject p, String kind) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject it : objs(arr(p, "items"))) for (String k : kind.split(" ")) l.addAll(objs(arr(it, k)));
        return l;
    }

    static JSONObject task(Req r, String kind, String idKey) {
        for (JSONObject p : s().where("plans", "userId", r.uid(true)))
            for (JSONObject t : tasks(p, kind)) if (eq(t.get(idKey), r.s(idKey))) return t;
        throw new Fail("1", "学案任务不存在");
    }

    static void study(Req r, JSONObject task) {
        task.put("finished", true);
        task.put("minutes", task.getIntValue("minutes") + r.i("studyMinute"));
        for (JSONObject p : s().where("plans", "userId", r.uid(true)))
            if (tasks(p, "courses questions mistakes").contains(task)) {
                JSONObject log = p.getJSONObject("log");
                if (log == null) p.put("log", log = new JSONObject());
                log.put(Store.today(), log.getIntValue(Store.today()) + Math.max(1, r.i("studyMinute")));
            }
    }

    /** A knowledge point's tasks of one kind take turns over the plan's days: the one of this day (0 the first). */
    static List<JSONObject> ofDay(JSONArray tasks, int day) {
        return tasks.isEmpty() ? new ArrayList<>() : List.of(tasks.getJSONObject(Math.floorMod(day, tasks.size())));
    }

    static String yn(JSONObject t) {
        return t.getBooleanValue("finished") ? "Y" : "N";
    }

    // ---- shop -------------------------------------------------------------------------------

    static final String[][] STATUS = {{"WAITING_PAYMENT", "待支付"}, {"FINISHED", "已完成"}, {"REFUNDING", "退款中"}, {"REFUNDED", "已退款"}, {"CANCELED", "已取消"}};

    static String statusName(String code) {
        for (String[] st : STATUS) if (st[0].equals(code)) return st[1];
        return "";
    }

    static JSONObject courseOf(JSONObject product) {
        JSONObject c = s().one("courses", "id", product.get("courseId"));
        return c == null ? m("id", "", "img", "", "subjectId", "") : c;
    }

    static boolean expired(JSONObject c) {
        return c.getString("value_day").compareTo(Store.today()) < 0;
    }

    static JSONObject coupon(JSONObject c) {
        JSONObject o = copy(c);
        o.put("value", c.get("price"));
        return o;
    }

    /** A course's chapters with whole video addresses, as the player opens a video address as it comes. */
    static JSONArray chapters(Req r) {
        JSONArray a = JSON.parseArray(arr(s().get("courses", "id", r.s("courseId")), "chapters").toJSONString());
        for (JSONObject ch : objs(a)) for (JSONObject v : objs(arr(ch, "videos"))) v.put("videoUrl", r.base + v.getString("videoUrl"));
        return a;
    }

    static final String[] RIGHTS = {"findPhoneRight", "userContactsRight", "commentRight", "knowSchoolRight", "knowTargetRight"};

    static void register() {
        // ---- account and member -----------------------------------------------------------
        on("api/checkVersion", r -> {
            JSONObject v = copy(s().db.getJSONObject("settings").getJSONObject("version"));
            v.put("url", r.base + v.getString("url"));
            return ok("data", v);
        });
        on("api/Member/getProvinceList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject p : s().c("provinces")) l.add(m("provinceId", p.getString("id"), "provinceName", p.getString("name")));
            return ok("data", m("provinceList", l));
        });
        on("api/Member/getMemberInfo", r -> {
            JSONObject u = me(r), o = ok("data", m("bloodType", "", "cityId", u.getIntValue("cityId"), "cityName", name("cities", u.get("cityId")), "commentRight", 1,
                    "constellation", "", "division", u.getIntValue("division"), "findPhoneRight", 1, "img", u.getString("img"), "knowSchoolRight", 1,
                    "knowTargetRight", 1, "name", u.getString("nickName"), "nickName", u.getString("nickName"), "phone", u.getString("phone"),
                    "provinceId", u.getIntValue("provinceId"), "regionId", u.getIntValue("cityId"), "schoolId", u.getString("schoolId"),
                    "schoolName", u.getString("schoolName"), "sex", u.getIntValue("sex"), "userContactsRight", 1, "scores", score(u)));
            for (String k : RIGHTS) if (u.containsKey(k)) o.getJSONObject("data").put(k, u.getIntValue(k));
            return o;
        });
        on("api/Member/updMemberRight", r -> {
            JSONObject u = me(r);
            for (String k : RIGHTS) if (r.p.containsKey(k)) u.put(k, r.i(k) == 1 ? 1 : 0);
            return ok();
        });
        on("api/Member/updBasicMemberInfo", r -> {
            JSONObject u = me(r);
            if (r.s("nickName").trim().isEmpty()) return err("1", "请填写昵称");
            JSONObject city = s().one("cities", "id", r.s("regionId"));
            u.putAll(m("nickName", r.s("nickName").trim(), "sex", r.i("sex"), "cityId", r.i("regionId")));
            if (city != null) u.put("provinceId", city.getIntValue("provinceId"));
            return ok();
        });
        on("api/Mypage/getBasicInfo", r -> {
            JSONObject u = me(r);
            String id = u.getString("id");
            return ok("data", m("img", u.getString("img"), "nickName", u.getString("nickName"), "phone", u.getString("phone"), "sex", u.getString("sex"),
                    "provinceName", name("provinces", u.get("provinceId")), "cityName", name("cities", u.get("cityId")), "schoolName", u.getString("schoolName"),
                    "friendCount", s().where("follows", "userId", id).size(), "fansCount", s().where("follows", "friendUserId", id).size(),
                    "medalCount", arr(u, "medals").size(), "senior", u.getBooleanValue("senior"), "collegeName", u.getString("collegeName"),
                    "majorName", u.getString("majorName"), "collegeEntryYear", u.getString("collegeEntryYear"),
                    "unansweredCount", s().where("answers", "seniorUserId", id, "answered", false).size(), "bindPhone", u.getBooleanValue("bindPhone")));
        });
        on("api/Mypage/bind", r -> {
            JSONObject u = me(r);
            if (!"PHONE".equalsIgnoreCase(r.s("type"))) {
                for (String k : new String[]{"wxOpenid", "qqOpenid", "weiboOpenid"}) if (!r.s(k).isEmpty()) u.put(k, r.s(k));
                return ok();
            }
            String phone = r.s("phoneNumber");
            if (!eq(s().sms.get(phone), r.s("identifyingCode"))) return err("1", "验证码错误");
            JSONObject other = s().one("users", "phone", phone);
            if (other != null && other != u) return err("2", "该手机号已绑定其他账号");
            s().sms.remove(phone);
            u.putAll(m("phone", phone, "bindPhone", true));
            return ok();
        });
        on("api/Number/updPassword", r -> {
            JSONObject t = s().get("tests", "number", r.s("number"));
            if (!eq(t.get("password"), r.s("oldPassword"))) return err("1", "原密码错误");
            if (r.s("newPassword").length() < 6) return err("2", "新密码至少6位");
            t.put("password", r.s("newPassword"));
            return ok();
        });
        on("api/common/upload", r -> {
            r.uid(true);
            byte[] f = r.files.get("picture");
            if (f == null || f.length == 0) return err("1", "请选择图片");
            String url = "upload/" + s().seq() + ".png";
            s().files.put(url, f);
            return ok("url", url);
        });

        // ---- results: last test, distributions, targets, review ---------------------------
        on("api/Homepage/getLastTestInfo", r -> {
            JSONObject t = myTest(r);
            List<JSONObject> subs = new ArrayList<>();
            for (JSONObject sub : objs(arr(t, "subjects")))
                subs.add(m("testId", sub.getString("testId"), "subjectId", sub.getString("subjectId"), "paperId", sub.getString("paperId"), "subjectName", sub.getString("subjectName")));
            return ok("data", m("classId", t.getString("classId"), "schoolId", t.getString("schoolId"), "provinceId", t.getString("provinceId"),
                    "cityId", t.getString("cityId"), "paperGroupId", t.getString("paperGroupId"), "scores", t.getString("scores"),
                    "number", t.getString("number"), "division", t.getString("division"), "subjectInfoList", subs));
        });
        on("api/Homepage/getClassDistribution", r -> dist(r, o -> eq(o.get("classId"), r.s("classId"))));
        on("api/Homepage/getSchoolDistribution", r -> dist(r, o -> eq(o.get("schoolId"), r.s("schoolId"))));
        on("api/Homepage/getCityDistribution", r -> dist(r, o -> eq(o.get("cityId"), r.s("cityId"))));
        on("api/Homepage/getTargetDistribution", r -> {
            List<String> mine = targetNames(r.uid(true));
            return dist(r, o -> {
                for (String n : targetNames(o.get("userId"))) if (mine.contains(n)) return true;
                return false;
            });
        });
        on("api/Homepage/getTargetColleges", r -> {
            JSONObject u = me(r);
            double sc = score(u);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject t : targets(u.get("id"))) {
                JSONObject c = s().get("colleges", "id", t.get("collegeId"));
                List<JSONObject> ms = objs(arr(t, "majors"));
                int n = 0, ahead = 0;
                for (JSONObject o : s().where("targets", "collegeId", c.get("id"))) {
                    n++;
                    if (score(user(o.get("userId"))) > sc) ahead++;
                }
                l.add(m("collegeId", c.getString("id"), "collegeName", c.getString("name"), "sequence", t.getString("sequence"),
                        "firstMajor", ms.size() > 0 ? ms.get(0).getString("majorName") : "", "secondMajor", ms.size() > 1 ? ms.get(1).getString("majorName") : "",
                        "thirdMajor", ms.size() > 2 ? ms.get(2).getString("majorName") : "", "averageRanking", ahead + 1,
                        "targetRank", sc > 0 ? r1((ahead + 1) * 100.0 / n) + "" : "", "hitRate", sc > 0 ? r1(Math.max(0, Math.min(99, (sc - c.getDoubleValue("minScore") + 20) * 2.5))) + "" : ""));
            }
            return ok("data", m("collegeList", l));
        });
        on("api/Homepage/getWarningKnowledgepoints", r -> {
            r.uid(true);
            Map<String, List<JSONObject>> byKp = new LinkedHashMap<>();
            for (JSONObject x : mistakes(r)) for (Object kp : arr(x, "kpIds")) byKp.computeIfAbsent(String.valueOf(kp), k -> new ArrayList<>()).add(x);
            List<JSONObject> l = new ArrayList<>();
            for (Map.Entry<String, List<JSONObject>> e : byKp.entrySet()) {
                int done = 0;
                for (JSONObject x : e.getValue()) if (eq(x.get("status"), "1")) done++;
                l.add(m("id", e.getKey(), "knowledgePoint", e.getKey(), "knowledgePointName", name("knowledgepoints", e.getKey()),
                        "doPercent", r1(done * 100.0 / e.getValue().size()) + "", "itemCount", e.getValue().size() + "",
                        "paperId", e.getValue().get(0).getString("paperId"), "status", done == e.getValue().size() ? "1" : "0", "open", false, "child", new JSONArray()));
            }
            return ok("data", l);
        });
        on("api/Homepage/getKpRateAndFrequency", r -> {
            JSONObject t = myTest(r), sub = subject(t, r.s("subjectId"));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject kp : s().where("knowledgepoints", "subjectId", r.s("subjectId"))) {
                double got = 0, full = 0;
                for (JSONObject q : s().where("questions", "paperId", sub.get("paperId")))
                    if (arr(q, "kpIds").contains(kp.get("id"))) {
                        JSONObject qa = question(q, t.getJSONObject("answers"));
                        got += qa.getIntValue("answerScore");
                        full += q.getIntValue("perfectScore");
                    }
                l.add(m("knowledgePointName", kp.getString("name"), "frequency", kp.getString("frequency"),
                        "rate", full == 0 ? "0" : r1(got * 100 / full) + "", "provinceRate", kp.getString("provinceRate")));
            }
            return ok("data", m("knowledgePointRate", l));
        });
        on("api/test/subject/list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject sub : objs(arr(myTest(r), "subjects"))) l.add(m("id", sub.get("subjectId"), "name", sub.getString("subjectName")));
            return ok("subjects", l);
        });
        on("api/test/subject/questiontype/score", r -> {
            JSONObject t = myTest(r), sub = subject(t, r.s("subjectId"));
            Map<String, double[]> by = new LinkedHashMap<>();
            Map<String, String> names = new HashMap<>();
            for (JSONObject q : sorted(s().where("questions", "paperId", sub.get("paperId")), "id", false)) {
                double[] v = by.computeIfAbsent(q.getString("typeName"), k -> new double[2]);
                v[0] += question(q, t.getJSONObject("answers")).getIntValue("answerScore");
                v[1] += q.getIntValue("perfectScore");
                names.putIfAbsent(q.getString("typeName"), q.getString("detailTypeId"));
            }
            List<JSONObject> l = new ArrayList<>();
            for (Map.Entry<String, double[]> e : by.entrySet())
                l.add(m("typeId", names.get(e.getKey()), "typeName", e.getKey(), "score", e.getValue()[0], "perfectScore", e.getValue()[1],
                        "scoreRate", r1(e.getValue()[0] * 100 / e.getValue()[1]) + ""));
            return ok("scores", l);
        });
        on("api/test/subject/anscard/list", r -> {
            JSONObject sub = subject(myTest(r), r.s("subjectId"));
            return ok("anscardUrl1", sub.getString("anscardUrl1"), "anscardUrl2", sub.getString("anscardUrl2"));
        });
        on("api/test/question/list", r -> {
            JSONObject sub = subject(myTest(r), r.s("subjectId"));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject q : page(sorted(s().where("questions", "paperId", sub.get("paperId")), "id", false), r.i("pageNumber"), r.i("pageSize")))
                l.add(m("id", q.get("id"), "typeId", q.get("typeId"), "typeName", q.getString("typeName"), "printId", q.getString("printId"),
                        "context", q.getString("context"), "groupName", q.getString("groupName"), "knowledgepoints", kpNames(q.getJSONArray("kpIds"))));
            return ok("questions", l, "medalCode", medal(me(r), "paper_review"));
        });
        on("api/test/question/detail", r -> {
            JSONObject t = myTest(r), q0 = s().get("questions", "id", r.s("questionId")), q = question(q0, t.getJSONObject("answers"));
            List<JSONObject> paper = sorted(s().where("questions", "paperId", q0.get("paperId")), "id", false);
            int i = paper.indexOf(q0);
            q.put("lastQuestionId", i > 0 ? paper.get(i - 1).getIntValue("id") : 0);
            q.put("nextQuestionId", i + 1 < paper.size() ? paper.get(i + 1).getIntValue("id") : 0);
            return ok("question", q);
        });

        // ---- mistakes ---------------------------------------------------------------------
        on("api/Mistake/subject/list", r -> {
            r.uid(true);
            Map<String, JSONObject> by = new LinkedHashMap<>();
            for (JSONObject x : mistakes(r)) {
                JSONObject o = by.computeIfAbsent(x.getString("subjectId"), k -> m("subjectId", k, "subjectName", x.getString("subjectName"), "completeCount", 0, "total", 0));
                o.put("total", o.getIntValue("total") + 1);
                if (eq(x.get("status"), "1")) o.put("completeCount", o.getIntValue("completeCount") + 1);
            }
            return ok("subjectMistakes", new ArrayList<>(by.values()));
        });
        on("api/Mistake/list", r -> {
            r.uid(true);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject x : mistakes(r))
                l.add(m("context", x.getString("context"), "groupName", x.getString("groupName"), "knowledgepoints", kpNames(x.getJSONArray("kpIds")),
                        "paperId", x.getString("paperId"), "parentContext", x.getString("parentContext"), "printId", x.getString("printId"),
                        "scoreRate", x.getDoubleValue("perfectScore") == 0 ? 0 : r1(x.getDoubleValue("score") * 100 / x.getDoubleValue("perfectScore")),
                        "serial", x.getIntValue("serial"), "typeName", x.getString("typeName")));
            return ok("mistakes", l);
        });
        on("api/Mistake/getItemList", r -> {
            r.uid(true);
            Map<String, JSONObject> by = new LinkedHashMap<>();
            for (JSONObject x : mistakes(r)) {
                if (!arr(x, "kpIds").contains(r.i("knowledgepointId"))) continue;
                JSONObject o = by.computeIfAbsent(x.getString("typeId"), k -> m("id", k, "name", x.getString("typeName"), "itemCount", 0, "score", 0, "perfect", 0, "open", 0));
                o.putAll(m("itemCount", o.getIntValue("itemCount") + 1, "score", o.getIntValue("score") + x.getIntValue("score"),
                        "perfect", o.getIntValue("perfect") + x.getIntValue("perfectScore"), "open", o.getIntValue("open") + (eq(x.get("status"), "0") ? 1 : 0)));
            }
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : by.values())
                l.add(m("id", o.getString("id"), "name", o.getString("name"), "itemCount", o.getString("itemCount"), "score", o.getString("score"),
                        "scorePer", r1(o.getIntValue("score") * 100.0 / Math.max(1, o.getIntValue("perfect"))) + "", "status", o.getIntValue("open") == 0 ? "1" : "0"));
            return ok("data", l);
        });
        on("api/mistake/getItemDetail/v3", r -> {
            r.uid(true);
            if (r.p.containsKey("curSerial")) return mistakeDetail(s().get("mistakes", "number", r.s("number"), "paperId", r.s("paperId"), "serial", r.i("curSerial")), "");
            for (JSONObject x : mistakes(r)) if (x.getIntValue("serial") > r.i("preSerial")) return mistakeDetail(x, "");
            JSONObject last = err("2", "已是最后一题");
            last.put("data", m("medalCode", ""));
            return last;
        });
        on("api/mistake/finish", r -> {
            JSONObject u = me(r), x = s().get("mistakes", "paperId", r.s("paperId"), "serial", r.i("childId"), "number", myTest(r).get("number"));
            x.put("status", "1");
            if (r.i("planMistakeId") != 0) study(r, task(r, "mistakes", "planMistakeId"));
            return ok("data", m("medalCode", medal(u, "other_start_mistake")));
        });

        // ---- study plans ------------------------------------------------------------------
        on("api/studyplan/create", r -> {
            JSONObject u = me(r), t = myTest(r);
            List<JSONObject> open = new ArrayList<>();
            for (JSONObject x : s().where("mistakes", "number", t.get("number"), "status", "0")) open.add(x);
            if (open.isEmpty()) return err("1", "暂无需要巩固的错题");
            for (JSONObject p : s().where("plans", "userId", u.get("id"))) p.put("deleted", true);
            Map<String, JSONObject> items = new LinkedHashMap<>();
            int aim = 0;
            for (JSONObject x : open) {
                Object kp = arr(x, "kpIds").isEmpty() ? 0 : arr(x, "kpIds").get(0);
                JSONObject it = items.computeIfAbsent(String.valueOf(kp), k -> m("knowledgepointId", k, "courses", new JSONArray(), "questions", new JSONArray(), "mistakes", new JSONArray()));
                arr(it, "mistakes").add(m("planMistakeId", s().seq(), "mistakeId", x.get("id")));
                aim += x.getIntValue("perfectScore") - x.getIntValue("score");
            }
            for (JSONObject it : items.values()) {
                for (JSONObject c : s().c("courses"))
                    if (arr(c, "kpIds").contains(it.getIntValue("knowledgepointId"))) arr(it, "courses").add(m("planCourseId", s().seq(), "courseId", c.get("id")));
                for (JSONObject q : s().c("questions"))
                    if (arr(q, "kpIds").contains(it.getIntValue("knowledgepointId"))) arr(it, "questions").add(m("planQuestionId", s().seq(), "questionId", q.get("id")));
            }
            JSONObject first = open.get(0);
            JSONObject p = s().add("plans", m("userId", u.getString("id"), "name", first.getString("subjectName") + "提分学案", "subjectId", first.getString("subjectId"),
                    "beginDate", Store.today(), "endDate", LocalDate.now().plusDays(6).toString(), "aimRaiseScore", aim, "deleted", false,
                    "originalScore", t.getDoubleValue("scores"), "originalRank", rank(t.getDoubleValue("scores"), t.get("provinceId")),
                    "items", new ArrayList<>(items.values())));
            return ok("planId", p.get("id"));
        });
        on("api/studyplan/detail", r -> {
            JSONObject p = plan(r, r.s("planId"));
            if (p.getBooleanValue("deleted")) return ok("deleted", true, "planId", p.get("id"));
            JSONObject log = p.getJSONObject("log") == null ? new JSONObject() : p.getJSONObject("log");
            List<JSONObject> days = new ArrayList<>(), kps = new ArrayList<>();
            LocalDate b = LocalDate.parse(p.getString("beginDate")), e = LocalDate.parse(p.getString("endDate"));
            for (LocalDate d = b; !d.isAfter(e); d = d.plusDays(1))
                days.add(m("day", d.toString(), "studyFinished", log.containsKey(d.toString()) ? "Y" : "N", "isStudyDate", true));
            List<JSONObject> all = tasks(p, "courses questions mistakes");
            int done = 0, minutes = 0, day = (int) (LocalDate.parse(r.s("day")).toEpochDay() - b.toEpochDay());
            for (JSONObject t : all) {
                done += t.getBooleanValue("finished") ? 1 : 0;
                minutes += t.getIntValue("minutes");
            }
            for (JSONObject it : objs(arr(p, "items"))) {
                List<JSONObject> cs = new ArrayList<>(), qs = new ArrayList<>(), xs = new ArrayList<>();
                for (JSONObject t : ofDay(arr(it, "courses"), day)) {
                    JSONObject c = s().get("courses", "id", t.get("courseId"));
                    cs.add(m("planCourseId", t.get("planCourseId"), "courseId", c.getString("id"), "name", c.getString("name"), "img", c.getString("img"),
                            "price", c.getString("discountPrice"), "studyCount", c.getString("studyCount"), "minutes", c.getString("minutes"),
                            "teacher", c.getString("teacher"), "studyFinished", yn(t)));
                }
                for (JSONObject t : ofDay(arr(it, "questions"), day)) {
                    JSONObject q = s().get("questions", "id", t.get("questionId"));
                    qs.add(m("planQuestionId", t.get("planQuestionId"), "questionId", q.getString("id"), "typeName", q.getString("typeName"),
                            "difficulty", q.getDoubleValue("difficulty"), "scoreRate", r1(q.getDoubleValue("scoreRate") * 100), "context", q.getString("context"),
                            "hasVideo", q.containsKey("video") ? "Y" : "N", "studyFinished", yn(t)));
                }
                for (JSONObject t : ofDay(arr(it, "mistakes"), day)) {
                    JSONObject x = s().get("mistakes", "id", t.get("mistakeId"));
                    xs.add(m("planMistakeId", t.get("planMistakeId"), "mistakeId", x.get("id"), "childId", x.getString("serial"), "number", x.getString("number"),
                            "subjectId", x.getIntValue("subjectId"), "typeName", x.getString("typeName"), "context", x.getString("context"),
                            "paperId", x.getString("paperId"), "difficulty", x.getDoubleValue("difficulty"),
                            "scoreRate", r1(x.getDoubleValue("score") * 100 / Math.max(1, x.getDoubleValue("perfectScore"))),
                            "mistakeStatusId", x.getIntValue("status"), "mistakeStatusName", eq(x.get("status"), "1") ? "已掌握" : "未掌握", "studyFinished", yn(t)));
                }
                kps.add(m("knowledgepointId", it.getString("knowledgepointId"), "knowledgepointName", name("knowledgepoints", it.get("knowledgepointId")),
                        "courses", cs, "questions", qs, "mistakes", xs));
            }
            return ok("deleted", false, "planId", p.get("id"), "name", p.getString("name"), "beginDate", b.toString(), "endDate", e.toString(),
                    "todayIndex", Math.min(days.size(), Math.max(1, (int) (LocalDate.now().toEpochDay() - b.toEpochDay()) + 1)) + "",
                    "totalIndex", days.size() + "", "totalStudyMinute", minutes, "totalCount", all.size(), "totalStudyCount", done,
                    "progress", all.isEmpty() ? "0" : done * 100 / all.size() + "", "dayStats", days, "knowledgepointStudyPlans", kps);
        });
        on("api/studyplan/stat", r -> {
            JSONObject p = plan(r, r.s("planId"));
            int[] c = new int[6];
            int minutes = 0, courseMin = 0, right = 0, answered = 0, mastered = 0;
            double real = 0;
            String[] kinds = {"courses", "questions", "mistakes"};
            for (int k = 0; k < 3; k++)
                for (JSONObject t : tasks(p, kinds[k])) {
                    c[k * 2]++;
                    if (!t.getBooleanValue("finished")) continue;
                    c[k * 2 + 1]++;
                    minutes += t.getIntValue("minutes");
                    if (k == 0) courseMin += t.getIntValue("minutes");
                    if (k == 1)
                        for (Map.Entry<String, Object> a : (t.getJSONObject("answers") == null ? new JSONObject() : t.getJSONObject("answers")).entrySet()) {
                            answered++;
                            if (((JSONObject) a.getValue()).getIntValue("score") == child(a.getKey()).getIntValue("perfectScore")) right++;
                        }
                    if (k == 2) {
                        JSONObject x = s().get("mistakes", "id", t.get("mistakeId"));
                        if (eq(x.get("status"), "1")) {
                            mastered++;
                            real += x.getIntValue("perfectScore") - x.getIntValue("score");
                        }
                    }
                }
            double orig = p.getDoubleValue("originalScore"), aim = p.getDoubleValue("aimRaiseScore");
            JSONObject t = test(p.get("userId"));
            Object prov = t == null ? 0 : t.get("provinceId");
            int total = c[0] + c[2] + c[4], studied = c[1] + c[3] + c[5];
            return ok("name", p.getString("name"), "studyMinute", minutes, "totalCount", total, "studyCount", studied,
                    "courseTotalCount", c[0], "courseStudyCount", c[1], "questionTotalCount", c[2], "questionStudyCount", c[3],
                    "mistakeTotalCount", c[4], "mistakeStudyCount", c[5], "courseStudyMinute", courseMin,
                    "questionRightRate", answered == 0 ? 0 : r1(right * 100.0 / answered), "mistakeRightRate", c[4] == 0 ? 0 : r1(mastered * 100.0 / c[4]),
                    "originalScore", orig, "originalRank", p.getIntValue("originalRank"), "aimRaiseScore", aim, "aimRaiseRank", rank(orig + aim, prov),
                    "realRaiseScore", real, "realRaiseRank", rank(orig + real, prov),
                    "subjectNote", "本学案针对<b>" + p.getString("name").replace("提分学案", "") + "</b>的薄弱环节",
                    "knowledgepointNote", "涉及" + arr(p, "items").size() + "个知识点", "planNote", "共" + total + "个任务，已完成" + studied + "个",
                    "raiseNote", "完成全部任务预计提升" + aim + "分，目前已提升" + real + "分");
        });
        on("api/studyplan/remove", r -> {
            plan(r, r.s("planId")).put("deleted", true);
            return ok();
        });
        on("api/question/detail", r -> {
            JSONObject t = task(r, "questions", "planQuestionId");
            return ok("question", question(s().get("questions", "id", t.get("questionId")), t.getJSONObject("answers")));
        });
        for (String kind : new String[]{"choice", "notchoice"})
            on("api/question/finish/" + kind, r -> {
                JSONObject t = task(r, "questions", "planQuestionId");
                JSONObject ans = t.getJSONObject("answers") == null ? new JSONObject() : t.getJSONObject("answers");
                JSONArray ids = arr(r.p, "childIds"), vals = arr(r.p, kind.equals("choice") ? "answers" : "scores");
                Map<String, List<String>> picked = new LinkedHashMap<>();
                for (int i = 0; i < ids.size() && i < vals.size(); i++)
                    picked.computeIfAbsent(ids.getString(i), k -> new ArrayList<>()).add(vals.getString(i));
                for (Map.Entry<String, List<String>> e : picked.entrySet())
                    ans.put(e.getKey(), kind.equals("choice") ? answer(child(e.getKey()), e.getValue(), null)
                            : answer(child(e.getKey()), new ArrayList<>(), Math.min(child(e.getKey()).getIntValue("perfectScore"), (int) Double.parseDouble(e.getValue().get(0)))));
                t.put("answers", ans);
                study(r, t);
                return ok();
            });
        on("api/course/finish", r -> {
            // A course opened outside a study plan reports plan id 0: there is no plan task to mark.
            if (r.i("planCourseId") != 0) study(r, task(r, "courses", "planCourseId"));
            return ok("data", m("medalCode", medal(me(r), "other_start_course")));
        });

        // ---- colleges and majors ----------------------------------------------------------
        on("api/College/list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : sorted(s().c("colleges"), "rank", false)) {
                if (!c.getString("name").contains(r.s("collegeName"))) continue;
                if (r.i("provinceId") != 0 && !eq(c.get("provinceId"), r.i("provinceId"))) continue;
                if (r.i("majorId") != 0 && !arr(c, "majorIds").contains(r.i("majorId"))) continue;
                if (r.i("specialAttributeId") != 0 && !arr(c, "specialAttributes").contains(name("specialAttributes", r.i("specialAttributeId")))) continue;
                if (!r.s("collegeNature").isEmpty() && !eq(c.get("nature"), r.s("collegeNature"))) continue;
                l.add(m("id", c.get("id"), "name", c.getString("name"), "cityName", name("cities", c.get("cityId")), "nature", c.getString("nature"),
                        "rank", c.getString("rank"), "minScore", c.getIntValue("minScore"), "minScoreYear", c.getIntValue("minScoreYear"),
                        "specialAttributes", arr(c, "specialAttributes")));
            }
            return ok("colleges", page(l, r.i("pageNumber"), r.i("pageSize")));
        });
        on("api/College/list/recommended", r -> {
            String me = r.uid(false);
            double sc = me == null ? 0 : score(user(me));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : sorted(s().c("colleges"), "rank", false))
                if (sc == 0 || c.getDoubleValue("minScore") <= sc + 30)
                    l.add(m("collegeId", c.getIntValue("id"), "collegeName", c.getString("name"), "moeDirectly", c.getBooleanValue("moeDirectly"),
                            "is985", c.getBooleanValue("is985"), "is211", c.getBooleanValue("is211"), "target", s().one("targets", "userId", me, "collegeId", c.get("id")) != null));
            return ok("collegeList", page(l, 1, 6));
        });
        on("api/College/detail", r -> {
            JSONObject c = copy(s().get("colleges", "id", r.s("id")));
            c.putAll(m("cityName", name("cities", c.get("cityId")), "shareUrl", r.base + "page/college/" + c.get("id"), "employmentData", c.containsKey("employment"),
                    "target", s().one("targets", "userId", r.uid(false), "collegeId", c.get("id")) != null));
            c.remove("employment");
            c.remove("enroll");
            JSONObject o = ok();
            o.putAll(c);
            return defaults(o, "keyMajors firstRateDisciplines houseHoldDistributions", "introduction address email enrollPhone officialSite");
        });
        on("api/College/employment/info", r -> {
            String me = r.uid(true);
            JSONObject c = s().get("colleges", "id", r.s("id")), single = s().one("products", "typeCode", "EMPLOYMENT", "collegeId", c.get("id")),
                    all = s().get("products", "typeCode", "EMPLOYMENT", "collegeId", 0);
            boolean own1 = single != null && s().paid(me, single.get("id")), ownAll = s().paid(me, all.get("id"));
            JSONObject o = ok("ownCollegeEmploymentData", own1, "ownAllEmploymentData", ownAll,
                    "singleCollegeProductId", single == null ? 0 : single.getIntValue("id"), "singleCollegeProductPrice", single == null ? 0 : single.getDoubleValue("discountPrice"),
                    "allCollegeProductId", all.getIntValue("id"), "allCollegeProductPrice", all.getDoubleValue("discountPrice"), "allCollegeProductText", all.getString("introduction"));
            JSONObject e = (own1 || ownAll) && c.containsKey("employment") ? c.getJSONObject("employment") : new JSONObject();
            o.putAll(e);
            return defaults(o, "averageSalaryInitialMajorList threeYearsLaterMajorList majorRelateRatioMajorList overseaExpRatioMajorList workPlaceList companyIndustryList companyNatureList", "");
        });
        on("api/College/enroll/list", r -> {
            JSONObject e = s().get("colleges", "id", r.s("id")).getJSONObject("enroll");
            return e == null ? err("1", "暂无招生数据") : ok("data", m("years", e.get("years"), "batches", e.get("batches"), "disciplineTypes", e.get("disciplineTypes")));
        });
        on("api/College/major/enroll/list", r -> {
            JSONObject e = s().get("colleges", "id", r.s("collegeId")).getJSONObject("enroll");
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject x : objs(e == null ? null : e.getJSONArray("list")))
                if ((r.s("year").isEmpty() || eq(x.get("year"), r.s("year"))) && (r.i("batchId") == 0 || eq(x.get("batchId"), r.i("batchId")))
                        && (r.i("disciplineTypeId") == 0 || eq(x.get("disciplineTypeId"), r.i("disciplineTypeId")))) l.add(x);
            return ok("data", l);
        });
        on("api/College/nature/list", r -> ok("natures", s().db.getJSONArray("natures"), "specialAttributes", s().c("specialAttributes")));
        on("api/College/specialAttribute/list", r -> ok("specialAttributes", s().c("specialAttributes")));
        on("api/College/hotspot/byregion", r -> {
            int seg = Math.max(1, Math.min(8, r.i("socreSegment")));
            int[][] segs = {{651, 750}, {601, 650}, {551, 600}, {501, 550}, {451, 500}, {401, 450}, {301, 400}, {201, 300}};
            Map<String, JSONObject> majors = new LinkedHashMap<>(), provs = new LinkedHashMap<>(), regions = new LinkedHashMap<>();
            int total = 0;
            for (JSONObject t : s().c("tests")) {
                double sc = t.getDoubleValue("scores");
                if ((r.i("localProvinceId") != 0 && !eq(t.get("provinceId"), r.i("localProvinceId"))) || (r.i("division") != 0 && !eq(t.get("division"), r.i("division")))
                        || sc < segs[seg - 1][0] || sc > segs[seg - 1][1]) continue;
                for (JSONObject tg : s().where("targets", "userId", t.get("userId"))) {
                    JSONObject c = s().get("colleges", "id", tg.get("collegeId")), city = s().get("cities", "id", c.get("cityId"));
                    total++;
                    for (JSONObject mj : objs(arr(tg, "majors")))
                        majors.computeIfAbsent(c.get("id") + "/" + mj.get("majorName"), k -> m("collegeId", c.getString("id"), "collegeName", c.getString("name"),
                                "majorName", mj.getString("majorName"), "provinceName", name("provinces", c.get("provinceId")), "cityName", city.getString("name"), "count", 0))
                                .put("count", majors.get(c.get("id") + "/" + mj.get("majorName")).getIntValue("count") + 1);
                    provs.computeIfAbsent(c.getString("provinceId"), k -> m("provinceId", c.getIntValue("provinceId"), "provinceName", name("provinces", k), "ratio", 0, "n", 0))
                            .put("n", provs.get(c.getString("provinceId")).getIntValue("n") + 1);
                    regions.computeIfAbsent(city.getString("id"), k -> m("regionId", city.getIntValue("id"), "cityName", city.getString("name"), "count", 0,
                            "latitude", city.getDoubleValue("latitude"), "longitude", city.getDoubleValue("longitude")))
                            .put("count", regions.get(city.getString("id")).getIntValue("count") + 1);
                }
            }
            for (JSONObject p : provs.values()) p.put("ratio", p.getIntValue("n") * 100 / total);
            return ok("updateTime", s().db.getJSONObject("settings").getString("updateTime"), "majorList", sorted(new ArrayList<>(majors.values()), "count", true),
                    "provinceList", sorted(new ArrayList<>(provs.values()), "ratio", true), "regionList", new ArrayList<>(regions.values()));
        });
        on("api/College/getSeniorList", r -> {
            String me = r.uid(false);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject u : s().where("users", "senior", true, "seniorCollegeId", r.s("collegeId")))
                l.add(m("userId", u.getString("id"), "img", u.getString("img"), "nickName", u.getString("nickName"), "collegeName", u.getString("collegeName"),
                        "collegeEntryYear", u.getString("collegeEntryYear"), "majorName", u.getString("majorName"), "friend", s().follows(me, u.get("id"))));
            return ok("seniors", l, "totalCount", l.size() + "");
        });
        on("api/College/getTargetFriendList", r -> {
            String me = r.uid(true);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject t : s().where("targets", "collegeId", r.s("collegeId"))) {
                if (eq(t.get("userId"), me)) continue;
                JSONObject u = user(t.get("userId")), c = card(u, me);
                l.add(m("id", u.getIntValue("id"), "nickName", u.getString("nickName"), "img", u.getString("img"), "schoolName", u.getString("schoolName"),
                        "collegeName", c.getString("college"), "isFriend", c.getString("isFriend")));
            }
            int begin = r.i("begin");
            return ok("data", m("totalCount", l.size(), "targetFriendList", begin >= l.size() ? new ArrayList<>() : l.subList(begin, Math.min(l.size(), begin + 10))));
        });
        on("api/College/getAllMajorList", r -> ok("data", majorGroups(s().c("majors"))));
        on("api/College/getMajorList", r -> {
            List<JSONObject> ms = new ArrayList<>();
            for (Object id : arr(s().get("colleges", "id", r.s("collegeId")), "majorIds")) ms.add(s().get("majors", "id", id));
            List<JSONObject> g = majorGroups(ms);
            return g.isEmpty() ? err("1", "暂无专业") : ok("data", g, "allMajorList", g);
        });
        on("api/College/getMajorInfo", r -> {
            JSONObject mj = s().get("majors", "id", r.s("majorId"));
            return ok("data", List.of(m("majorId", mj.get("id"), "majorName", mj.getString("majorName"), "majorIntroduction", mj.getString("majorIntroduction"))));
        });
        on("api/College/addTargetScore", r -> {
            double v;
            try {
                v = Double.parseDouble(r.s("inputScore"));
            } catch (NumberFormatException e) {
                return err("1", "请输入正确的分数");
            }
            if (v <= 0 || v > 750) return err("1", "请输入正确的分数");
            me(r).put("inputScore", v);
            return ok();
        });
        on("api/College/addTargetMajor", r -> {
            JSONObject u = me(r);
            String me = u.getString("id");
            if (score(u) <= 0) return err("1", "请先输入分数");
            JSONObject c = s().get("colleges", "id", r.s("collegesId")), t = s().one("targets", "userId", me, "collegeId", c.get("id"));
            List<JSONObject> mine = targets(me);
            int seq = r.i("sequence");
            if (t == null && seq == 0) {
                for (seq = 1; seq <= 3; seq++) if (s().one("targets", "userId", me, "sequence", seq) == null) break;
                if (seq > 3) return err("2", "最多设置三所目标院校");
            }
            if (seq != 0) {
                JSONObject old = s().one("targets", "userId", me, "sequence", seq);
                if (old != null && old != t) s().c("targets").remove(old);
            }
            if (t == null) t = s().add("targets", m("userId", me, "collegeId", c.getIntValue("id"), "createTime", Store.now()));
            if (seq != 0) t.put("sequence", seq);
            t.put("majors", arr(r.p, "majorInfoList"));
            List<String> names = new ArrayList<>();
            for (JSONObject mj : objs(arr(r.p, "majorInfoList"))) names.add(mj.getString("majorName"));
            s().add("dynamics", m("userId", me, "typeId", "2", "content", "设定了目标院校" + c.getString("name"), "createDate", Store.now(),
                    "detail", m("collegeId", c.getString("id"), "majorNames", names)));
            List<JSONObject> comrades = new ArrayList<>();
            for (JSONObject o : s().where("targets", "collegeId", c.get("id")))
                if (!eq(o.get("userId"), me) && !s().follows(me, o.get("userId"))) {
                    JSONObject f = user(o.get("userId"));
                    comrades.add(m("userId", f.getIntValue("id"), "userNickName", f.getString("nickName"), "userImg", f.getString("img"),
                            "targetColleges", targetNames(f.get("id"))));
                }
            return ok("data", m("medalCode", mine.isEmpty() ? medal(u, "other_set_target_college") : "", "recommendedComrades", comrades));
        });
        on("api/College/cancelTargetCollege", r -> {
            s().c("targets").remove(s().get("targets", "userId", r.uid(true), "collegeId", r.s("collegeId")));
            return ok();
        });

        // ---- social: dynamics, topics, articles -------------------------------------------
        on("api/dynamic/hotList", r -> feed(r, s().c("dynamics"), true));
        on("api/dynamic/friendList", r -> {
            String me = r.uid(true);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject d : s().c("dynamics")) if (eq(d.get("userId"), me) || s().follows(me, d.get("userId"))) l.add(d);
            return feed(r, l, false);
        });
        on("api/dynamic/memberList", r -> feed(r, s().where("dynamics", "userId", r.s("userId").isEmpty() ? r.uid(true) : r.s("userId")), false));
        on("api/topic/dynamicList", r -> feed(r, topicDynamics(r.s("topicId")), false));
        on("api/dynamic/detail", r -> {
            JSONObject o = ok();
            o.putAll(dyn(r, s().get("dynamics", "id", r.s("dynamicId")), r.uid(false)));
            return o;
        });
        on("api/dynamic/publish", r -> {
            String me = r.uid(true), content = r.s("content");
            if (content.trim().isEmpty() && arr(r.p, "pictures").isEmpty()) return err("1", "请输入内容");
            JSONArray topics = new JSONArray();
            Matcher mt = Pattern.compile("#([^#]+)#").matcher(content);
            while (mt.find()) {
                JSONObject t = s().one("topics", "title", mt.group(1));
                if (t != null && !t.getBooleanValue("closed")) topics.add(t.getIntValue("id"));
            }
            JSONObject d = s().add("dynamics", m("userId", me, "typeId", "11", "content", content, "imgs", arr(r.p, "pictures"), "topicIds", topics, "createDate", Store.now()));
            return ok("dynamicId", d.get("id"));
        });
        on("api/dynamic/delete", r -> {
            JSONObject d = s().get("dynamics", "id", r.s("dynamicId"));
            if (!eq(d.get("userId"), r.uid(true))) return err("1", "只能删除自己的动态");
            s().c("dynamics").remove(d);
            s().c("comments").removeAll(s().where("comments", "kind", "dynamic", "targetId", d.get("id")));
            return ok();
        });
        for (String[] k : new String[][]{{"dynamic", "dynamicId", "dynamics", "api/dynamic/like"}, {"article", "articleId", "articles", "api/article/like"},
                {"answer", "answerId", "answers", "api/user/answer/like"}})
            on(k[3], r -> ok("like", s().toggleLike(k[0], s().get(k[2], "id", r.s(k[1])).get("id"), r.uid(true))));
        comments("dynamic", "dynamicId", "api/dynamic/");
        comments("article", "articleId", "api/article/");
        comments("answer", "answerId", "api/user/answer/");
        on("api/dynamicInfo/getList", r -> {
            String owner = r.s("friendId").isEmpty() ? r.uid(true) : r.s("friendId");
            List<JSONObject> l = sorted(s().where("dynamics", "userId", owner), "id", true), out = new ArrayList<>();
            for (JSONObject d : l)
                if ((r.s("preDynamicId").isEmpty() || d.getIntValue("id") < r.i("preDynamicId")) && out.size() < 10)
                    out.add(m("id", d.getString("id"), "img", user(owner).getString("img"), "content", d.getString("content"),
                            "create_date", java.time.LocalDateTime.parse(d.getString("createDate").replace(' ', 'T'))
                                    .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() + ""));
            return okList(out);
        });
        on("api/topic/allList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject t : page(s().c("topics"), r.i("pageNumber"), r.i("pageSize")))
                l.add(m("topicId", t.getIntValue("id"), "title", t.getString("title"), "content", t.getString("content"), "img", t.getString("img"),
                        "dynamicCount", topicDynamics(t.get("id")).size()));
            return ok("topics", l, "totalCount", s().c("topics").size() + "");
        });
        on("api/topic/recommend", r -> {
            List<String> l = new ArrayList<>();
            for (JSONObject t : page(s().where("topics", "closed", false), r.i("pageNumber"), r.i("pageSize"))) l.add(t.getString("title"));
            return ok("topics", l);
        });
        on("api/topic/detail", r -> {
            JSONObject t = s().get("topics", "id", r.s("topicId"));
            return ok("topicId", t.getIntValue("id"), "title", t.getString("title"), "content", t.getString("content"), "img", t.getString("img"),
                    "closed", t.getBooleanValue("closed"), "dynamicCount", topicDynamics(t.get("id")).size(), "shareUrl", r.base + "page/topic/" + t.get("id"));
        });
        on("api/article/list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject a : sorted(s().c("articles"), "createTime", true))
                if (!r.p.containsKey("excellent") || a.getBooleanValue("excellent") == r.p.getBooleanValue("excellent")) l.add(article(a));
            return ok("data", page(l, r.i("pageNo"), r.i("pageSize")));
        });
        on("api/article/excellentlist", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject a : s().where("articles", "excellent", true)) l.add(article(a));
            return ok("articleList", l);
        });
        on("api/article/detailByUrl", r -> {
            JSONObject a = s().get("articles", "id", r.s("articleId")), o = article(a);
            a.put("viewCount", a.getIntValue("viewCount") + 1);
            o.putAll(m("like", s().liked("article", a.get("id"), r.uid(false)), "shareUrl", r.base + "page/article/" + a.get("id"),
                    "showUrl", r.base + "page/article/" + a.get("id")));
            return ok("data", o);
        });
        on("api/banner/list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject b : s().where("banners", "locationId", r.i("locationId") == 0 ? 1 : r.i("locationId")))
                l.add(defaults(copy(b), "", "linkUrl shareUrl title introduction collegeName collegeIntroduction linkCollegeId linkCourseId linkSubjectId linkTypeId typeName"));
            return ok("locationTiltle", s().db.getJSONObject("settings").getString("bannerTitle"), "bannerList", page(l, 1, r.i("maxCount")));
        });
        on("api/live/detailByUrl", r -> {
            JSONObject lv = s().get("lives", "id", r.s("liveId"));
            // Status 4 is a coming live (1) that this user has booked.
            boolean booked = lv.getIntValue("status") == 1 && arr(lv, "viewers").contains(r.uid(false));
            return ok("data", m("title", lv.getString("title"), "content", lv.getString("content"), "img", lv.getString("img"), "liveUrl", r.base + lv.getString("liveUrl"),
                    "status", booked ? "4" : lv.getString("status"), "shareUrl", r.base + "page/live/" + lv.get("id"), "showUrl", r.base + "page/live/" + lv.get("id")));
        });
        on("api/live/enter", r -> {
            JSONObject lv = s().get("lives", "id", r.s("liveId"));
            JSONArray viewers = arr(lv, "viewers");
            String me = r.uid(true);
            if (!viewers.contains(me)) {
                viewers.add(me);
                lv.put("joinCount", lv.getIntValue("joinCount") + 1);
            }
            return ok();
        });

        // ---- friends, message board, messages ---------------------------------------------
        on("api/friend/save", r -> {
            String me = r.uid(true), id = r.s("id");
            JSONObject f = s().get("users", "id", id);
            if (eq(id, me)) return err("1", "不能关注自己");
            if (!s().follows(me, id)) {
                s().add("follows", m("userId", me, "friendUserId", id));
                message(id, me, "2", "1", user(me).getString("nickName") + "关注了你", "快去看看TA的主页吧", null);
                s().add("dynamics", m("userId", me, "typeId", "3", "content", "关注了" + f.getString("nickName"), "createDate", Store.now(), "detail", m("userId", id)));
            }
            JSONObject p = s().one("products", "online", true);
            return ok("data", m("recommendedProduct", p == null ? m() : m("id", p.get("id"), "name", p.getString("name"), "img", p.getString("imgUrl"))));
        });
        on("api/friend/unfollow", r -> {
            s().c("follows").removeAll(s().where("follows", "userId", r.uid(true), "friendUserId", r.s("friendUserId")));
            return ok();
        });
        on("api/friend/getList", r -> {
            String me = r.uid(true);
            List<JSONObject> us = new ArrayList<>();
            for (JSONObject f : s().where("follows", "userId", me)) us.add(user(f.get("friendUserId")));
            return okList(cards(us, me, r.s("searchData").trim()));
        });
        on("api/friend/getFansList", r -> {
            String me = r.uid(true);
            List<JSONObject> us = new ArrayList<>();
            for (JSONObject f : s().where("follows", "friendUserId", me)) us.add(user(f.get("userId")));
            return okList(cards(us, me, ""));
        });
        on("api/friend/searchFriend", r -> {
            String q = r.s("searchData").trim();
            return q.isEmpty() ? err("1", "请输入搜索内容") : okList(cards(s().c("users"), r.uid(true), q));
        });
        on("api/friend/contactsFriends", r -> {
            String me = r.uid(true);
            List<JSONObject> us = new ArrayList<>();
            for (Object phone : arr(r.p, "phones")) {
                JSONObject u = s().one("users", "phone", String.valueOf(phone).replaceAll("[^0-9]", "").replaceAll("^86(?=1\\d{10}$)", ""));
                if (u != null && !us.contains(u) && right(u, "userContactsRight")) us.add(u);
            }
            return okList(cards(us, me, r.s("searchData").trim()));
        });
        on("api/friend/getBasicInfo", r -> {
            String me = r.uid(false);
            JSONObject u = s().get("users", "id", r.s("friendUserId"));
            String id = u.getString("id");
            List<String> t = targetNames(id);
            double p = per(id);
            return ok("data", m("img", u.getString("img"), "nickName", u.getString("nickName"), "provinceName", name("provinces", u.get("provinceId")),
                    "cityName", name("cities", u.get("cityId")), "provincePer", p < 0 ? "" : p + "", "schoolName", u.getString("schoolName"),
                    "friendCount", s().where("follows", "userId", id).size(), "fansCount", s().where("follows", "friendUserId", id).size(),
                    "medalCount", arr(u, "medals").size(), "targetCollegeName", t.isEmpty() ? "" : t.get(0),
                    "division", u.getIntValue("division") == 1 ? "文科" : u.getIntValue("division") == 2 ? "理科" : "", "introduction", u.getString("introduction"),
                    "status", s().follows(me, id) ? "0" : "1", "senior", u.getBooleanValue("senior"), "collegeName", u.getString("collegeName"),
                    "collegeEntryYear", u.getString("collegeEntryYear"), "majorName", u.getString("majorName")));
        });
        on("api/Comment/getCommentList", r -> {
            String me = r.uid(true), owner = r.s("ownerUserId").isEmpty() ? me : r.s("ownerUserId");
            List<JSONObject> l = new ArrayList<>();
            // loadFlag "1" (pull down) asks for what is newer than preCommentId, "0" for what is older.
            boolean after = r.s("preCommentId").isEmpty(), newer = !after && "1".equals(r.s("loadFlag"));
            for (JSONObject c : sorted(s().where("boards", "ownerUserId", owner), "id", true)) {
                if ((newer ? c.getIntValue("id") > r.i("preCommentId") : after) && l.size() < 10) {
                    JSONObject u = user(c.get("userId"));
                    List<JSONObject> rs = new ArrayList<>();
                    for (JSONObject x : objs(arr(c, "replies")))
                        rs.add(m("replyRecordId", x.getString("id"), "replyUserId", x.getString("userId"), "replyNickName", user(x.get("userId")).getString("nickName"),
                                "replyToUserId", x.getString("replyToUserId"), "replyToNickName", user(x.get("replyToUserId")).getString("nickName"),
                                "replyContent", x.getString("content"), "replyTime", x.getString("createTime")));
                    l.add(m("id", c.getString("id"), "commentUserId", u.getString("id"), "commentNickName", u.getString("nickName"), "commentImg", u.getString("img"),
                            "commentTime", java.time.LocalDateTime.parse(c.getString("createTime").replace(' ', 'T')).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() + "",
                            "content", c.getString("content"), "replyRecordList", rs));
                    if (eq(owner, me)) c.put("read", true);
                }
                after |= eq(c.get("id"), r.s("preCommentId"));
            }
            return l.isEmpty() ? err("1", "暂无留言") : ok("data", m("commentList", l));
        });
        on("api/Comment/submit", r -> {
            String me = r.uid(true);
            if (r.s("content").trim().isEmpty()) return err("1", "留言内容为空");
            if (!right(s().get("users", "id", r.s("ownerUserId")), "commentRight") && !eq(me, r.s("ownerUserId"))) return err("1", "对方已关闭留言");
            s().add("boards", m("ownerUserId", r.s("ownerUserId"), "userId", me, "content", r.s("content"), "createTime", Store.now(), "read", eq(me, r.s("ownerUserId"))));
            return err("0", "留言成功");
        });
        on("api/Comment/reply", r -> {
            String me = r.uid(true);
            JSONObject c = s().get("boards", "id", r.s("commentId"));
            arr(c, "replies").add(m("id", s().seq(), "userId", me, "replyToUserId", r.s("replyToUserId").isEmpty() ? c.getString("userId") : r.s("replyToUserId"),
                    "content", r.s("content"), "createTime", Store.now()));
            if (!eq(me, c.get("ownerUserId"))) c.put("read", false);
            return err("0", "回复成功");
        });
        on("api/Comment/delete", r -> {
            String me = r.uid(true);
            JSONObject c = s().get("boards", "id", r.s("commentId"));
            if (!r.s("replyRecordId").isEmpty()) {
                for (JSONObject x : objs(arr(c, "replies")))
                    if (eq(x.get("id"), r.s("replyRecordId")) && (eq(x.get("userId"), me) || eq(c.get("ownerUserId"), me))) {
                        arr(c, "replies").remove(x);
                        return err("0", "删除成功");
                    }
            } else if (eq(c.get("userId"), me) || eq(c.get("ownerUserId"), me)) {
                s().c("boards").remove(c);
                return err("0", "删除成功");
            }
            return err("1", "无权删除");
        });
        on("api/Message/getMessageCountList", r -> {
            String me = r.uid(true);
            JSONObject o = m();
            List<JSONObject> board = sorted(s().where("boards", "ownerUserId", me), "createTime", true);
            int unread = 0;
            for (JSONObject c : board) unread += c.getBooleanValue("read") ? 0 : 1;
            o.putAll(m("lastComment", board.isEmpty() ? "" : board.get(0).getString("content"), "lastCommentTime", board.isEmpty() ? "" : board.get(0).getString("createTime"),
                    "unreadCommentCount", unread));
            String[][] kinds = {{"2", "UserMessage"}, {"1", "SystemMessage"}};
            for (String[] k : kinds) {
                List<JSONObject> l = sorted(s().where("messages", "userId", me, "type", k[0]), "publishStartTime", true);
                o.putAll(m("last" + k[1], l.isEmpty() ? "" : l.get(0).getString(k[0].equals("1") ? "content" : "msgTitle"), "last" + k[1] + "Time", l.isEmpty() ? "" : l.get(0).getString("publishStartTime"),
                        "unread" + k[1] + "Count", s().where("messages", "userId", me, "type", k[0], "status", "0").size()));
            }
            return ok("data", o);
        });
        on("api/MessageV2/getMessageList", r -> {
            List<JSONObject> l = sorted(s().where("messages", "userId", r.uid(true), "type", r.s("type").isEmpty() ? "2" : r.s("type")), "publishStartTime", true);
            for (JSONObject o : l) o.put("status", "1"); // listed messages count as read
            return ok("data", l);
        });
        on("api/Message/updMessageStatus", r -> {
            s().get("messages", "id", r.s("id"), "userId", r.uid(true)).put("status", "1");
            return ok();
        });
        on("api/Message/delMessage", r -> {
            s().c("messages").remove(s().get("messages", "id", r.s("id"), "userId", r.uid(true)));
            return ok();
        });

        // ---- senior answers ---------------------------------------------------------------
        on("api/user/answer/list", r -> {
            String me = r.uid(false);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject a : s().c("answers"))
                if ((r.i("userId") == 0 || eq(a.get("userId"), r.i("userId"))) && (r.i("seniorUserId") == 0 || eq(a.get("seniorUserId"), r.i("seniorUserId")))
                        && (!r.p.containsKey("answered") || a.getBooleanValue("answered") == r.p.getBooleanValue("answered"))) l.add(a);
            l = sorted(l, r.p.getBooleanValue("orderByCreateTime") ? "createTime" : "id", !r.p.getBooleanValue("asc"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : page(l, r.i("pageNumber"), r.i("pageSize"))) out.add(answer(r, a, me));
            return ok("userAnswers", out);
        });
        on("api/user/answer/detail", r -> {
            JSONObject o = ok();
            o.putAll(answer(r, s().get("answers", "id", r.s("id")), r.uid(false)));
            return o;
        });
        on("api/user/answer/question", r -> {
            String me = r.uid(true);
            JSONObject senior = s().get("users", "id", r.s("seniorUserId"), "senior", true);
            if (r.s("question").trim().isEmpty()) return err("1", "请输入问题");
            JSONObject a = s().add("answers", m("userId", Integer.valueOf(me), "seniorUserId", senior.getIntValue("id"), "question", r.s("question"), "answer", "",
                    "answered", false, "createTime", Store.now(), "answerTime", ""));
            message(senior.get("id"), me, "2", "3", user(me).getString("nickName") + "向你提问", r.s("question"), null);
            return ok("id", a.get("id"));
        });
        on("api/user/answer/modify", r -> {
            JSONObject a = s().get("answers", "id", r.s("id"));
            if (!eq(a.get("seniorUserId"), r.uid(true))) return err("1", "只能回答向你提出的问题");
            if (r.s("answer").trim().isEmpty()) return err("1", "请输入回答");
            if (!a.getBooleanValue("answered")) message(a.get("userId"), a.get("seniorUserId"), "2", "3", "学长回答了你的问题", a.getString("question"), null);
            a.putAll(m("answer", r.s("answer"), "answered", true, "answerTime", Store.now()));
            return ok();
        });
        // Deleting an answer leaves the question waiting for a new one; only an unanswered question goes.
        on("api/user/answer/delete", r -> {
            JSONObject a = s().get("answers", "id", r.s("id"));
            if (!eq(a.get("seniorUserId"), r.uid(true))) return err("1", "只能删除自己的回答");
            a.putAll(m("answer", "", "answered", false, "answerTime", ""));
            return ok();
        });
        on("api/user/answer/unanswer/delete", r -> {
            String me = r.uid(true);
            JSONObject a = s().get("answers", "id", r.s("id"));
            if (!eq(a.get("seniorUserId"), me) && !eq(a.get("userId"), me)) return err("1", "无权删除");
            if (a.getBooleanValue("answered")) return err("1", "该问题已回答");
            s().c("answers").remove(a);
            return ok();
        });

        // ---- shop: courses, products, orders, coupons -------------------------------------
        on("api/course/getCourse", r -> {
            String me = r.uid(false);
            JSONObject c = copy(s().get("courses", "id", r.s("courseId")));
            JSONObject order = me == null ? null : s().one("orders", "userId", me, "productId", c.get("productId"), "status", "FINISHED");
            c.remove("chapters");
            c.putAll(m("discountPrice", c.getDoubleValue("discountPrice"), "price", c.getDoubleValue("price"), "buyFlag", order != null ? "1" : "0",
                    "orderNo", order == null ? "" : order.getString("no"), "payMoney", order == null ? "" : order.getString("payMoney")));
            return ok("data", c);
        });
        on("api/course/chapter/list", r -> ok("data", chapters(r)));
        on("api/course/videoList", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject ch : objs(chapters(r))) l.addAll(objs(arr(ch, "videos")));
            return okList(l);
        });
        on("api/course/videoPermission", r -> {
            String me = r.uid(true);
            JSONObject course = null;
            for (JSONObject c : s().c("courses"))
                for (JSONObject ch : objs(arr(c, "chapters"))) {
                    // The app sends the video's id under chapterId.
                    for (JSONObject v : objs(arr(ch, "videos"))) if (eq(v.get("id"), r.s("chapterId"))) course = c;
                }
            if (course == null) course = s().get("courses", "productId", r.s("productId"));
            if (s().paid(me, course.get("productId"))) return ok();
            JSONObject o = err("3", "购买后可观看完整课程");
            o.put("data", m("freeTime", course.getIntValue("freeTime")));
            return o;
        });
        on("api/course/mylist", r -> {
            String me = r.uid(true);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : s().c("courses"))
                if (s().paid(me, c.get("productId")))
                    l.add(m("id", c.getString("id"), "name", c.getString("name"), "teacher", c.getString("teacher"), "minutes", c.getString("minutes"),
                            "img", c.getString("img"), "knowledgePointNames", arr(c, "knowledgePointNames"), "subjectId", c.getString("subjectId")));
            return okList(l);
        });
        on("api/course/refundSubmit", r -> {
            JSONObject o = s().get("orders", "no", r.s("orderNo"), "userId", r.uid(true));
            if (!eq(o.get("status"), "FINISHED")) return err("1", "该订单不能退课");
            o.putAll(m("status", "REFUNDING", "refundReason", r.s("reasonId"), "refundDetail", r.s("detail"), "refundTime", Store.now()));
            return ok("data", m("applyCash", o.getDoubleValue("payMoney")));
        });
        on("api/product/detail", r -> {
            JSONObject p = s().get("products", "id", r.s("id")), c = courseOf(p);
            JSONObject o = ok("courseInfo", m("id", c.get("id"), "img", c.getString("img")));
            o.putAll(product(p));
            return o;
        });
        on("api/order/submit/v3", r -> {
            String me = r.uid(true);
            JSONObject p = s().one("products", "id", r.s("productId"));
            if (p == null || !p.getBooleanValue("online")) return err("4", "该商品已下架");
            if (s().paid(me, p.get("id"))) return err("3", "您已购买过该商品");
            if (s().one("orders", "userId", me, "productId", p.get("id"), "status", "WAITING_PAYMENT") != null) return err("2", "订单已提交，请勿重复下单");
            double price = p.getDoubleValue("discountPrice"), deduct = 0, promo = 0;
            JSONObject coupon = null;
            if (r.i("couponRecordId") != 0) {
                coupon = s().get("couponRecords", "id", r.i("couponRecordId"), "userId", me, "status", "UNUSED");
                if (expired(coupon) || coupon.getDoubleValue("order_price_limit") > price || (coupon.getIntValue("range_id") != 0 && !eq(coupon.get("range_id"), p.get("id"))))
                    return err("1", "该优惠券不可用");
                deduct = coupon.getDoubleValue("price");
                coupon.put("status", "USED");
            }
            if (!r.s("promotionCode").isEmpty()) {
                JSONObject pc = s().one("promotionCodes", "code", r.s("promotionCode"));
                if (pc == null || (pc.getIntValue("productId") != 0 && !eq(pc.get("productId"), p.get("id")))) return err("1", "优惠码无效");
                promo = pc.getDoubleValue("money");
            }
            double pay = Math.max(0, price - deduct - promo);
            JSONObject o = s().add("orders", m("no", String.valueOf(System.currentTimeMillis()) + s().seq(), "userId", me, "productId", p.getIntValue("id"),
                    "amount", price, "payMoney", pay, "deductMoney", deduct, "promotionMoney", promo, "couponRecordId", coupon == null ? 0 : coupon.get("id"),
                    "collegeId", r.i("collegeId"), "status", price == 0 ? "FINISHED" : "WAITING_PAYMENT", "buyTime", Store.now(), "payTime", price == 0 ? Store.now() : ""));
            return ok("data", m("id", o.getIntValue("id"), "no", o.getString("no"), "payMoney", pay, "payInfo", ""));
        });
        on("api/order/getPayInfo", r -> {
            JSONObject o = s().get("orders", "no", r.s("orderNo"), "userId", r.uid(true));
            if (!eq(o.get("status"), "WAITING_PAYMENT")) return err("1", "订单状态不可支付");
            o.put("payType", r.s("payType"));
            String prepay = "wx" + o.getString("no");
            return ok("data", m("weiXinPayInfo", m("appId", s().db.getJSONObject("settings").getString("wxAppId"), "partnerId", "1900000109", "prepayId", prepay,
                    "noncestr", Long.toHexString(s().rnd.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "pkg", "Sign=WXPay",
                    "sign", Integer.toHexString(prepay.hashCode()))));
        });
        on("api/order/orderList", r -> {
            String me = r.uid(true);
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject o : sorted(s().where("orders", "userId", me), "buyTime", true)) {
                if (!r.s("orderStatusCode").isEmpty() && !eq(o.get("status"), r.s("orderStatusCode"))) continue;
                JSONObject p = s().get("products", "id", o.get("productId")), c = courseOf(p);
                l.add(m("orderId", o.getIntValue("id"), "no", o.getString("no"), "amount", o.getDoubleValue("payMoney"), "price", p.getDoubleValue("price"),
                        "discountPrice", p.getDoubleValue("discountPrice"), "buyTime", o.getString("buyTime"), "courseId", c.getString("id"),
                        "subjectId", c.getString("subjectId"), "imgUrl", p.getString("imgUrl"), "orderStatusCode", o.getString("status"),
                        "orderStatusName", statusName(o.getString("status")),
                        "payOverTime", java.time.LocalDateTime.parse(o.getString("buyTime").replace(' ', 'T')).plusMinutes(30).toString().replace('T', ' '), "payType", o.getString("payType"),
                        "productId", p.getString("id"), "productName", p.getString("name"), "productTypeCode", p.getString("typeCode"),
                        "productTypeName", p.getString("typeName"), "refund", eq(o.get("status"), "FINISHED") && "COURSE".equals(p.getString("typeCode"))));
            }
            return ok("data", l);
        });
        on("api/order/orderDetail", r -> {
            r.uid(true);
            JSONObject o = s().get("orders", "id", r.s("id")), p = s().get("products", "id", o.get("productId"));
            return ok("data", m("name", p.getString("name"), "introduction", p.getString("introduction"), "imgUrl", p.getString("imgUrl"), "picture", p.getString("imgUrl"),
                    "productId", p.getIntValue("id"), "productPrice", p.getDoubleValue("discountPrice"), "productTypeCode", p.getString("typeCode"),
                    "productTypeName", p.getString("typeName"), "amount", o.getDoubleValue("amount"), "payMoney", o.getDoubleValue("payMoney"),
                    "deductMoney", o.getDoubleValue("deductMoney"), "promotionMoney", o.getDoubleValue("promotionMoney"), "buyTime", o.getString("buyTime"),
                    "payTime", o.getString("payTime"), "refundTime", o.getString("refundTime"), "shareUrl", r.base + "page/order/" + o.get("id")));
        });
        on("api/order/cancelOrder", r -> {
            JSONObject o = s().get("orders", "no", r.s("orderNo"), "userId", r.uid(true));
            if (!eq(o.get("status"), "WAITING_PAYMENT")) return err("1", "该订单不能取消");
            o.put("status", "CANCELED");
            JSONObject c = s().one("couponRecords", "id", o.get("couponRecordId"));
            if (c != null) c.put("status", "UNUSED");
            return ok("message", "订单已取消");
        });
        on("api/order/promotionCode/info", r -> {
            JSONObject pc = s().one("promotionCodes", "code", r.s("code"));
            if (pc == null || (pc.getIntValue("productId") != 0 && !eq(pc.get("productId"), r.i("productId")))) return err("1", "优惠码无效");
            return ok("promotionMoney", pc.getDoubleValue("money"));
        });
        on("api/couponRecord/available/list", r -> {
            String me = r.uid(true);
            JSONObject p = s().one("products", "id", r.s("productId"));
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : s().where("couponRecords", "userId", me, "status", "UNUSED"))
                if (!expired(c) && (p == null || ((c.getIntValue("range_id") == 0 || eq(c.get("range_id"), p.get("id"))) && c.getDoubleValue("order_price_limit") <= p.getDoubleValue("discountPrice"))))
                    l.add(coupon(c));
            return l.isEmpty() ? err("1", "暂无可用优惠券") : ok("data", l);
        });
        on("api/couponRecord/list", r -> {
            List<JSONObject> l = new ArrayList<>();
            for (JSONObject c : s().where("couponRecords", "userId", r.uid(true))) {
                String st = eq(c.get("status"), "UNUSED") && expired(c) ? "EXPIRED" : c.getString("status");
                if (r.s("status").isEmpty() || st.equals(r.s("status"))) l.add(coupon(c));
            }
            return ok("data", l);
        });
    }

    static JSONObject article(JSONObject a) {
        return m("id", a.getString("id"), "title", a.getString("title"), "img", a.getString("img"), "introduction", a.getString("introduction"),
                "likeCount", s().likes("article", a.get("id")) + "", "commentCount", s().where("comments", "kind", "article", "targetId", a.get("id")).size() + "",
                "viewCount", a.getIntValue("viewCount") + "");
    }

    static JSONObject product(JSONObject p) {
        JSONObject o = defaults(copy(p), "", "supplierName typeName detailTypeName introduction imgUrl linkUrl redirectUrl");
        o.putAll(m("price", p.getDoubleValue("price"), "discountPrice", p.getDoubleValue("discountPrice"), "online", p.getBooleanValue("online"),
                "redirect", p.getBooleanValue("redirect")));
        return o;
    }

    static JSONObject answer(Req r, JSONObject a, String me) {
        JSONObject asker = user(a.get("userId")), sn = user(a.get("seniorUserId"));
        return m("id", a.getIntValue("id"), "userId", asker.getIntValue("id"), "userImg", asker.getString("img"), "userNickName", asker.getString("nickName"),
                "seniorUserId", sn.getIntValue("id"), "seniorUserImg", sn.getString("img"), "seniorUserNickName", sn.getString("nickName"),
                "seniorCollegeName", sn.getString("collegeName"), "seniorMajorName", sn.getString("majorName"), "collegeEntryYear", sn.getString("collegeEntryYear"),
                "question", a.getString("question"), "answer", a.getString("answer"), "answered", a.getBooleanValue("answered"),
                "createTime", a.getString("createTime"), "answerTime", a.getString("answerTime"), "like", s().liked("answer", a.get("id"), me),
                "likeCount", s().likes("answer", a.get("id")), "commentCount", s().where("comments", "kind", "answer", "targetId", a.get("id")).size(),
                "shareUrl", r.base + "page/answer/" + a.get("id"));
    }

    static List<JSONObject> majorGroups(List<JSONObject> majors) {
        Map<String, JSONObject> g = new LinkedHashMap<>();
        for (JSONObject mj : majors)
            arr(g.computeIfAbsent(mj.getString("majorCatalog"), k -> m("majorCatalog", k, "majorInfoList", new JSONArray())), "majorInfoList")
                    .add(m("id", mj.getString("id"), "majorId", mj.getString("id"), "majorName", mj.getString("majorName")));
        return new ArrayList<>(g.values());
    }

    static {
        register();
    }
}
