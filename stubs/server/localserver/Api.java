// Stands for the app's API server (www.app-server.example:8888): every endpoint, on in-memory data from seed.json.
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Api {
    static final String UPDATE_PATH = "/Index.php/home/version/update";
    static final String THIRD_LOGIN = "/user/thirdlogin";
    static final Gson GSON = new Gson();

    static final class Fail extends RuntimeException {
        final int state;

        Fail(int state, String msg) {
            super(msg);
            this.state = state;
        }
    }

    final class Req {
        final Map<String, String> p;
        String msg = "";
        int totalPage;

        Req(Map<String, String> p) {
            this.p = p;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JsonObject user(boolean need) {
            String tk = s("token");
            JsonObject u = tk.isEmpty() ? null : tokens.get(tk);
            if (need && u == null) throw new Fail(302, tk.isEmpty() ? "请先登录" : "登录已过期，请重新登录");
            return u != null ? u : find("users", "userId", s("uid"));
        }
    }

    final JsonObject seed;
    private final Map<String, List<JsonObject>> db = new HashMap<>();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>(), issued = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>(), orders = new HashMap<>();
    private final Set<String> follows = new HashSet<>(), praised = new HashSet<>(), played = new HashSet<>(),
            friends = new HashSet<>(), bought = new LinkedHashSet<>();
    private final SecureRandom rnd = new SecureRandom();

    Api(JsonObject seed) {
        this.seed = seed;
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> l = t(e.getKey());
            for (JsonElement x : e.getValue().getAsJsonArray()) if (x.isJsonObject()) l.add(x.getAsJsonObject());
        }
        for (JsonObject f : t("follows")) follows.add(str(f, "userId") + ":" + str(f, "teacherid"));
        routes();
    }

    /**
     * Test hook with no endpoint: it rewrites the seed's version record in place. The update route
     * returns that same object, so a test can make the app see a newer release.
     */
    synchronized void setVersion(int code, String name) {
        seed.getAsJsonObject("version").addProperty("versionCode", code);
        seed.getAsJsonObject("version").addProperty("versionName", name);
    }

    /**
     * Test hook with no endpoint: it returns the last code issued to phone, or null if none was
     * issued. The code stays in issued even after checkCode removes it from codes, so a test can
     * still read it to finish registration.
     */
    synchronized String lastCode(String phone) {
        return issued.get(phone);
    }

    /** Runs an API path; null when the path is no API. */
    synchronized JsonObject call(String path, Map<String, String> params) {
        Function<Req, Object> h = routes.get(path);
        if (h == null) return null;
        Req r = new Req(params);
        JsonObject env = new JsonObject();
        try {
            Object data = h.apply(r);
            env.addProperty("state", 200);
            env.addProperty("msg", r.msg);
            env.add(path.equals(THIRD_LOGIN) ? "user" : "data", GSON.toJsonTree(data));
        } catch (Fail f) {
            env.addProperty("state", f.state);
            env.addProperty("msg", f.getMessage());
        }
        env.addProperty("totalPage", r.totalPage);
        env.addProperty("code", 0);
        return env;
    }

    private void on(String path, Function<Req, Object> f) {
        routes.put(path.toLowerCase(), f);
    }

    private void routes() {
        on(UPDATE_PATH, r -> seed.get("version"));
        on("/StartAd/GetAd", r -> filter("splashAds", o -> num(o, "type") == r.i("type", 0)));
        on("/Index.php/home/home/banner", r -> filter("banners", o -> str(o, "place").equals("home")));
        on("/Index.php/home/Charity/banner", r -> filter("banners", o -> str(o, "place").equals("charity")));
        on("/Index.php/home/home/lists", r -> {
            JsonObject o = new JsonObject();
            o.add("lives", GSON.toJsonTree(lives(r.user(false)).stream()
                    .sorted(Comparator.comparingInt((JsonObject t) -> -num(t, "popularity"))).collect(Collectors.toList())));
            o.add("news", GSON.toJsonTree(filter("news", n -> num(n, "type") == 1)));
            return o;
        });

        // live
        on("/Index.php/home/live/lists", r -> page(r, sortType(r, lives(r.user(false)))));
        on("/Index.php/home/live/detail", r -> liveInfo(liveTeacher(r)));
        on("/Index.php/home/live/sendGift", r -> {
            JsonObject me = r.user(true), t = liveTeacher(r);
            JsonArray costs = seed.getAsJsonArray("giftCosts");
            int g = r.i("gifttype", 0), cost = g >= 0 && g < costs.size() ? costs.get(g).getAsInt() : 1;
            pay(me, cost);
            t.addProperty("popularity", num(t, "popularity") + cost);
            r.msg = "送礼成功";
            return liveInfo(t);
        });
        on("/Index.php/home/live/silkBags", r -> page(r, ideas(r.user(false), i -> str(i, "teacherid").equals(r.s("teacherid")))));

        // account
        on("/Index.php/home/user/login", r -> {
            String name = r.s("userName");
            for (JsonObject u : t("users"))
                if ((name.equals(str(u, "mobile")) || name.equals(str(u, "userName"))) && pwdOk(u, r.s("pwd"))) return login(u);
            throw new Fail(300, "用户名或密码错误");
        });
        on("/Index.php/home/user/autologin", r -> {
            JsonObject u = find("users", "userId", r.s("userId"));
            if (u == null || !pwdOk(u, r.s("pwd"))) throw new Fail(300, "自动登录失败，请重新登录");
            return login(u);
        });
        on("/php/getRegVcode.php", r -> {
            JsonObject owner = find("users", "mobile", r.s("mobile"));
            if (owner != null) throw new Fail(300, "该手机号已注册");
            issueCode(r);
            return "";
        });
        on("/php/setRegPwd.php", r -> {
            String m = r.s("mobile");
            if (find("users", "mobile", m) != null) throw new Fail(300, "该手机号已注册");
            if (r.s("password").isEmpty()) throw new Fail(300, "请设置密码");
            checkCode(m, r.s("vcode"));
            JsonObject u = newUser("nbz" + m);
            u.addProperty("mobile", m);
            u.addProperty("pwd", r.s("password"));
            r.msg = "注册成功";
            return str(u, "userId");
        });
        on("/php/forgetSendVcode.php", r -> {
            JsonObject u = need(find("users", "mobile", r.s("mobile")), "该手机号未注册");
            issueCode(r);
            return str(u, "userId");
        });
        on("/php/forgetResetPwd.php", r -> {
            JsonObject u = need(find("users", "mobile", r.s("mobile")), "该手机号未注册");
            if (!r.s("userId").isEmpty() && !r.s("userId").equals(str(u, "userId"))) throw new Fail(300, "账号与手机号不符");
            if (r.s("password").isEmpty()) throw new Fail(300, "请设置密码");
            checkCode(r.s("mobile"), r.s("vcode"));
            u.addProperty("pwd", r.s("password"));
            tokens.values().removeIf(x -> x == u);
            r.msg = "密码重置成功";
            return "";
        });
        on("/Index.php/home/user/resetPwd", r -> {
            JsonObject me = r.user(true);
            if (!pwdOk(me, r.s("oldPwd"))) throw new Fail(300, "原密码错误");
            if (r.s("newPwd").isEmpty()) throw new Fail(300, "请输入新密码");
            me.addProperty("pwd", r.s("newPwd"));
            r.msg = "密码修改成功";
            return "";
        });
        on("/Index.php/home/user/resetuser", r -> {
            JsonObject me = r.user(true);
            String name = r.s("username"), sex = r.s("sex");
            if (!sex.isEmpty() && !sex.equals("1") && !sex.equals("2")) throw new Fail(300, "性别不正确");
            if (!name.isEmpty()) me.addProperty("userName", name);
            if (!sex.isEmpty()) me.addProperty("sex", sex);
            r.msg = "修改成功";
            return "";
        });
        on(THIRD_LOGIN, r -> {
            if (r.s("openId").isEmpty()) throw new Fail(300, "授权失败");
            String key = r.s("type") + ":" + r.s("openId");
            JsonObject u = find("users", "openId", key);
            if (u == null) {
                u = newUser(r.s("userName"));
                u.addProperty("openId", key);
            }
            return login(u);
        });
        on("/User/info", r -> userOut(r.user(true), false));
        on("/User/bindMobile", r -> {
            JsonObject me = r.user(true), owner = find("users", "mobile", r.s("mobile"));
            if (owner != null && owner != me) throw new Fail(300, "该手机号已被绑定");
            checkCode(r.s("mobile"), r.s("code"));
            me.addProperty("mobile", r.s("mobile"));
            r.msg = "绑定成功";
            return r.s("mobile");
        });
        on("/ForgetPass/CheckCode", r -> {
            checkCode(r.s("mobile"), r.s("code"));
            return r.s("mobile");
        });
        on("/User/getShareToken", r -> {
            JsonObject me = r.user(true);
            if (str(me, "shareToken").isEmpty()) me.addProperty("shareToken", UUID.randomUUID().toString().replace("-", ""));
            return str(me, "shareToken");
        });
        on("/User/friendInfo", r -> {
            JsonObject me = r.user(false), f = userOut(need(find("users", "userId", r.s("friendId")), "用户不存在"), false);
            f.remove("mobile");
            f.addProperty("is_friend", me != null && friends.contains(str(me, "userId") + ":" + r.s("friendId")) ? 1 : 0);
            return f;
        });
        on("/Friend/Add", r -> friend(r, true));
        on("/Friend/Delete", r -> friend(r, false));
        on("/User/ModifyAddress", r -> setFlag(r, "is_public", r.i("is_public", 1) == 2 ? 2 : 1));
        on("/User/setHide", r -> setFlag(r, "invisiable", r.i("type", 0) == 1 ? 1 : 0));

        // charity
        on("/Index.php/home/Charity/lists", r -> page(r, t("charities")));
        on("/Index.php/home/Charity/detail", r -> {
            JsonObject me = r.user(false), c = need(find("charities", "id", r.s("charityid")), "活动不存在"), o = c.deepCopy();
            o.addProperty("cid", str(c, "id"));
            o.addProperty("link", str(c, "linkurl"));
            o.addProperty("replies", filter("replies", x -> str(x, "cid").equals(str(c, "id"))).size());
            o.addProperty("isPraise", me != null && praised.contains(str(me, "userId") + ":" + str(c, "id")) ? 1 : 0);
            return o;
        });
        on("/Index.php/home/Charity/praise", r -> {
            JsonObject me = r.user(true), c = need(find("charities", "id", r.s("cid")), "活动不存在");
            if (!praised.add(str(me, "userId") + ":" + str(c, "id"))) throw new Fail(300, "您已经赞过了");
            c.addProperty("praise", num(c, "praise") + 1);
            r.msg = "点赞成功";
            return "";
        });
        on("/Index.php/home/charity/reply", r -> {
            JsonObject me = r.user(true), c = need(find("charities", "id", r.s("cid")), "活动不存在");
            if (r.s("content").isEmpty()) throw new Fail(300, "请输入评论内容");
            JsonObject x = new JsonObject();
            x.addProperty("cid", str(c, "id"));
            x.addProperty("userid", str(me, "userId"));
            x.addProperty("username", str(me, "userName"));
            x.addProperty("avatar", str(me, "avatar"));
            x.addProperty("content", r.s("content"));
            x.addProperty("creatctime", now());
            t("replies").add(0, x);
            r.msg = "评论成功";
            return "";
        });
        on("/Index.php/home/charity/replics", r -> page(r, filter("replies", x -> str(x, "cid").equals(r.s("cid")))));

        // news
        on("/php/Financial.php", r -> page(r, filter("news", n -> r.i("type", 0) <= 0 || num(n, "type") == r.i("type", 0))));
        on("/php/FinancialCommit.php", r -> {
            JsonObject me = r.user(true);
            need(find("news", "id", r.s("newId")), "资讯不存在");
            if (r.s("content").isEmpty()) throw new Fail(300, "请输入评论内容");
            JsonObject x = new JsonObject();
            x.addProperty("newId", r.s("newId"));
            x.addProperty("username", str(me, "userName"));
            x.addProperty("content", r.s("content"));
            x.addProperty("time", now());
            t("comments").add(x);
            r.msg = "评论成功";
            return "";
        });

        // ideas
        on("/Index.php/home/Silkbag/lists", r -> page(r, sortType(r, ideas(r.user(false), i -> true))));
        on("/Index.php/home/silkbag/buylists", r -> {
            JsonObject me = r.user(false);
            List<JsonObject> l = new ArrayList<>();
            if (me != null) for (String k : bought) if (k.startsWith(str(me, "userId") + ":"))
                l.add(0, idea(find("ideas", "sbid", k.substring(k.indexOf(':') + 1)), me));
            return page(r, sortType(r, l));
        });
        on("/Index.php/home/silkbag/detail", r -> {
            JsonObject me = r.user(false), i = need(find("ideas", "sbid", r.s("sbid")), "锦囊不存在"), o = idea(i, me);
            boolean has = num(o, "isbuy") == 1;
            o.addProperty("isbuy", has ? "1" : "0");
            o.addProperty("price", str(i, num(i, "type") == 2 ? "sellprice" : "buyprice"));
            if (has) o.addProperty("secrettext", str(i, "secrettext"));
            return o;
        });
        on("/Index.php/home/silkbag/buysilkbag", r -> {
            JsonObject me = r.user(true), i = need(find("ideas", "sbid", r.s("sbid")), "锦囊不存在");
            String key = str(me, "userId") + ":" + str(i, "sbid");
            if (bought.contains(key)) throw new Fail(300, "您已购买过该锦囊");
            if (num(i, "isover") <= 1) throw new Fail(300, "该锦囊已结束");
            pay(me, num(i, "price"));
            bought.add(key);
            i.addProperty("receivenum", num(i, "receivenum") + 1);
            r.msg = "抢购成功";
            return "";
        });

        // teachers
        on("/Index.php/home/teacher/famuouslists", r -> page(r, sortType(r, teachers(r.user(false), t -> true))));
        on("/Index.php/home/teacher/gethotblog", r -> {
            JsonObject me = r.user(false);
            List<JsonObject> l = t("blogs").stream().map(b -> withTeacher(b, me))
                    .sorted(Comparator.comparing((JsonObject o) -> str(o, "date")).reversed()).collect(Collectors.toList());
            for (JsonObject o : l) o.addProperty("publishtime", str(o, "date"));
            return page(r, sortType(r, l));
        });
        on("/Index.php/home/teacher/getinfo", r -> teacher(need(find("teachers", "teacherid", r.s("teacherid")), "老师不存在"), r.user(false)));
        on("/Index.php/home/teacher/teacherzhanji", r -> {
            JsonObject t = need(find("teachers", "teacherid", r.s("teacherid")), "老师不存在"), o = new JsonObject();
            for (String k : new String[]{"successrate", "monthrate", "weekrate"}) o.addProperty(k, num(t, k));
            return o;
        });
        on("/Index.php/home/teacher/order", r -> {
            JsonObject me = r.user(true), t = need(find("teachers", "teacherid", r.s("teacherId")), "老师不存在");
            String key = str(me, "userId") + ":" + str(t, "teacherid");
            boolean follow = r.i("type", 1) == 1;
            if (follow ? follows.add(key) : follows.remove(key))
                t.addProperty("attentionnum", Math.max(0, num(t, "attentionnum") + (follow ? 1 : -1)));
            r.msg = follow ? "关注成功" : "取消关注成功";
            return "";
        });
        on("/php/videoTeach.php", r -> page(r, teachers(r.user(false),
                t -> t("audios").stream().anyMatch(a -> str(a, "teacherid").equals(str(t, "teacherid"))))));
        on("/Index.php/home/teacher/audioLists", r -> page(r, subscribed(r.user(false))));
        on("/Index.php/home/teacher/audioMarked", r -> {
            JsonObject me = r.user(true), a = need(find("audios", "aid", r.s("aid")), "音频不存在");
            played.add(str(me, "userId") + ":" + str(a, "aid"));
            return "";
        });
        on("/Index.php/home/teacher/questions", r -> page(r, filter("qa", q -> str(q, "tid").equals(r.s("tid")))));
        on("/Index.php/home/teacherinfo/getblog", r -> {
            String tid = r.s("tid").isEmpty() ? r.s("teacherid") : r.s("tid");
            return page(r, filter("blogs", b -> str(b, "teacherid").equals(tid)));
        });
        on("/Jiaodian/lists", r -> page(r, filter("jiaodian", n -> r.i("type", 0) <= 0 || num(n, "type") == r.i("type", 0))));

        // my
        on("/Index.php/home/my/subscibelist", r -> page(r, subscribed(r.user(true))));
        on("/Index.php/home/my/myattentionlist", r -> {
            JsonObject me = r.user(false);
            return page(r, me == null ? new ArrayList<>() : teachers(me, t -> follows.contains(str(me, "userId") + ":" + str(t, "teacherid"))));
        });
        on("/Index.php/home/my/selectqa", r -> {
            JsonObject me = r.user(true);
            return page(r, filter("qa", q -> str(q, "uid").equals(str(me, "userId"))));
        });
        on("/Index.php/home/my/charityLists", r -> {
            String uid = str(r.user(true), "userId");
            return page(r, filter("charities", c -> praised.contains(uid + ":" + str(c, "id"))
                    || t("replies").stream().anyMatch(x -> str(x, "cid").equals(str(c, "id")) && str(x, "userid").equals(uid))));
        });
        on("/php/mynotice.php", r -> {
            r.user(true);
            return page(r, t("notices"));
        });
        on("/Index.php/home/user/getmybalance", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("balance", num(r.user(true), "coin"));
            return o;
        });
        on("/Index.php/home/pay/nbListL", r -> t("payItems"));
        on("/Index.php/home/pay/commitOrder", r -> {
            JsonObject me = r.user(true), item = need(find("payItems", "id", r.s("orderId")), "充值项目不存在");
            String no = r.s("outTradeNo");
            if (no.isEmpty() || orders.containsKey(no)) throw new Fail(300, "订单号无效");
            JsonObject o = new JsonObject();
            o.addProperty("userId", str(me, "userId"));
            o.addProperty("nb", num(item, "nb") * Math.max(1, r.i("num", 1)));
            o.addProperty("paid", false);
            orders.put(no, o);
            return no;
        });
        on("/Index.php/home/pay/clinetSuceess", r -> {
            JsonObject me = r.user(true), o = orders.get(r.s("outTradeNo"));
            if (o == null || !str(o, "userId").equals(str(me, "userId"))) throw new Fail(300, "订单不存在");
            credit(r.s("outTradeNo"));
            return "";
        });
        on("/php/toolReply.php", r -> {
            if (r.s("content").isEmpty()) throw new Fail(300, "请输入反馈内容");
            JsonObject x = new JsonObject();
            for (String k : new String[]{"content", "mobile", "uid"}) x.addProperty(k, r.s(k));
            x.addProperty("time", now());
            t("feedback").add(x);
            r.msg = "感谢您的反馈";
            return "";
        });

        // FM program
        on("/Program/lists", r -> page(r, t("programs")));
        on("/Program/LiveUrl", r -> seed.get("fmLiveUrl"));
        on("/Program/lastUrl", r -> str(need(find("programs", "id", r.s("programId")), "节目不存在"), "url"));
    }

    /** Marks an existing order paid and credits its 牛宝 once. */
    private synchronized void credit(String outTradeNo) {
        JsonObject o = orders.get(outTradeNo);
        if (!o.get("paid").getAsBoolean()) {
            o.addProperty("paid", true);
            JsonObject u = find("users", "userId", str(o, "userId"));
            if (u != null) u.addProperty("coin", num(u, "coin") + num(o, "nb"));
        }
    }

    /** The user a token belongs to, or null. */
    synchronized JsonObject byToken(String token) {
        return token == null ? null : tokens.get(token.trim());
    }

    /** A web page for a record (/page/table/id) or a static page from the seed; null when none. */
    synchronized String page(String path) {
        JsonObject pages = seed.getAsJsonObject("pages");
        for (Map.Entry<String, JsonElement> e : pages.entrySet())
            if (e.getKey().equalsIgnoreCase(path)) return html(e.getValue().getAsJsonObject(), "");
        String[] s = path.split("/");
        if (s.length != 4 || !s[1].equals("page")) return null;
        for (Map.Entry<String, List<JsonObject>> e : db.entrySet()) {
            if (!e.getKey().equalsIgnoreCase(s[2])) continue;
            for (JsonObject o : e.getValue())
                for (String k : new String[]{"id", "gid", "sbid", "aid"})
                    if (str(o, k).equals(s[3])) {
                        StringBuilder c = new StringBuilder();
                        if (e.getKey().equals("news")) for (JsonObject x : t("comments"))
                            if (str(x, "newId").equals(s[3])) c.append("<p>").append(esc(str(x, "username") + "：" + str(x, "content"))).append("</p>");
                        return html(o, c.toString());
                    }
        }
        return null;
    }

    private static String html(JsonObject o, String extra) {
        String body = str(o, "content").isEmpty() ? (str(o, "des").isEmpty() ? str(o, "descri") : str(o, "des")) : str(o, "content");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(str(o, "title")) + "</title></head><body><h3>"
                + esc(str(o, "title")) + "</h3><p>" + esc(body) + "</p>" + extra + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- helpers

    private List<JsonObject> t(String name) {
        return db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(str(o, k).replace("%", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private JsonObject find(String table, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : t(table)) if (str(o, field).equals(value)) return o;
        return null;
    }

    private List<JsonObject> filter(String table, Predicate<JsonObject> p) {
        return t(table).stream().filter(p).collect(Collectors.toList());
    }

    private static JsonObject need(JsonObject o, String msg) {
        if (o == null) throw new Fail(300, msg);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static List<JsonObject> page(Req r, List<JsonObject> all) {
        int count = r.i("count", r.i("pageSize", r.i("numPerPage", 10)));
        if (count <= 0) count = 10;
        int from = (Math.max(1, r.i("page", 1)) - 1) * count;
        r.totalPage = (all.size() + count - 1) / count;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + count)));
    }

    /** type filters on the category (stype, 0 = all); sort is a teacher level (1..3) whose items come first. */
    private static List<JsonObject> sortType(Req r, List<JsonObject> l) {
        int type = r.i("type", 0), level = r.i("sort", 1);
        List<JsonObject> out = l.stream().filter(o -> type <= 0 || num(o, "stype") == type).collect(Collectors.toList());
        out.sort(Comparator.comparingInt(o -> num(o, "tlevel") == level ? 0 : 1));
        return out;
    }

    private JsonObject teacher(JsonObject t, JsonObject me) {
        JsonObject o = t.deepCopy();
        o.addProperty("isattention", me != null && follows.contains(str(me, "userId") + ":" + str(t, "teacherid")) ? 1 : 0);
        o.addProperty("attentioncount", str(t, "attentionnum"));
        return o;
    }

    private List<JsonObject> teachers(JsonObject me, Predicate<JsonObject> p) {
        return filter("teachers", p).stream().map(t -> teacher(t, me)).collect(Collectors.toList());
    }

    private List<JsonObject> lives(JsonObject me) {
        return teachers(me, t -> !str(t, "liveid").isEmpty());
    }

    /** A record joined with its teacher's fields (the record's own fields win). */
    private JsonObject withTeacher(JsonObject x, JsonObject me) {
        JsonObject o = teacher(need(find("teachers", "teacherid", str(x, "teacherid")), "老师不存在"), me);
        for (Map.Entry<String, JsonElement> e : x.entrySet()) o.add(e.getKey(), e.getValue().deepCopy());
        return o;
    }

    private JsonObject idea(JsonObject i, JsonObject me) {
        JsonObject o = withTeacher(i, me);
        o.remove("secrettext");
        o.addProperty("isbuy", me != null && bought.contains(str(me, "userId") + ":" + str(i, "sbid")) ? 1 : 0);
        return o;
    }

    private List<JsonObject> ideas(JsonObject me, Predicate<JsonObject> p) {
        return filter("ideas", p).stream().map(i -> idea(i, me)).collect(Collectors.toList());
    }

    private List<JsonObject> audios(JsonObject me, Predicate<JsonObject> p) {
        return filter("audios", p).stream().map(a -> {
            JsonObject o = withTeacher(a, me);
            o.addProperty("isPlayed", me != null && played.contains(str(me, "userId") + ":" + str(a, "aid")) ? 1 : 2);
            return o;
        }).collect(Collectors.toList());
    }

    /** The audio of the teachers the user follows (subscribes to). */
    private List<JsonObject> subscribed(JsonObject me) {
        return me == null ? new ArrayList<>() : audios(me, a -> follows.contains(str(me, "userId") + ":" + str(a, "teacherid")));
    }

    private JsonObject liveTeacher(Req r) {
        JsonObject t = find("teachers", "teacherid", r.s("teacherid"));
        return need(t != null ? t : find("teachers", "liveid", r.s("liveId")), "直播间不存在");
    }

    private static JsonObject liveInfo(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("popularity", str(t, "popularity"));
        o.addProperty("descri", str(t, "descri"));
        return o;
    }

    private static void pay(JsonObject u, int cost) {
        if (num(u, "coin") < cost) throw new Fail(300, "牛宝不足，请充值");
        u.addProperty("coin", num(u, "coin") - cost);
    }

    private static boolean pwdOk(JsonObject u, String md5) {
        return !md5.isEmpty() && md5.equalsIgnoreCase(str(u, "pwd"));
    }

    private JsonObject newUser(String name) {
        int id = 1;
        for (JsonObject u : t("users")) id = Math.max(id, num(u, "userId") + 1);
        JsonObject u = new JsonObject();
        u.addProperty("userId", id);
        u.addProperty("userName", name.isEmpty() ? "用户" + id : name);
        u.addProperty("mobile", "");
        u.addProperty("avatar", "");
        u.addProperty("sex", "1");
        u.addProperty("coin", 0);
        u.addProperty("is_public", 1);
        u.addProperty("invisiable", 0);
        u.addProperty("signature", "");
        t("users").add(u);
        return u;
    }

    private JsonObject login(JsonObject u) {
        tokens.values().removeIf(x -> x == u);
        String tk = UUID.randomUUID().toString().replace("-", "");
        tokens.put(tk, u);
        return userOut(u, true);
    }

    private JsonObject userOut(JsonObject u, boolean withToken) {
        JsonObject o = u.deepCopy();
        for (String k : new String[]{"pwd", "openId", "shareToken"}) o.remove(k);
        if (withToken) for (Map.Entry<String, JsonObject> e : tokens.entrySet()) if (e.getValue() == u) o.addProperty("token", e.getKey());
        return o;
    }

    private void issueCode(Req r) {
        String m = r.s("mobile");
        if (!m.matches("1\\d{10}")) throw new Fail(300, "请输入正确的手机号");
        String c = String.format("%06d", rnd.nextInt(1000000));
        codes.put(m, c);
        issued.put(m, c);
        // The code is only printed to standard output and stored for lastCode; nothing here sends
        // it to the phone.
        System.out.println("[localserver] code for " + m + ": " + c);
        r.msg = "验证码已发送";
    }

    private void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) throw new Fail(300, "验证码错误");
        codes.remove(mobile);
    }

    private Object friend(Req r, boolean add) {
        JsonObject me = r.user(false);
        if (me == null) throw new Fail(302, "请先登录");
        need(find("users", "userId", r.s("friendId")), "用户不存在");
        String key = str(me, "userId") + ":" + r.s("friendId");
        if (add) friends.add(key);
        else friends.remove(key);
        r.msg = add ? "关注成功" : "已取消关注";
        return "";
    }

    private Object setFlag(Req r, String field, int value) {
        r.user(true).addProperty(field, value);
        return "";
    }
}
