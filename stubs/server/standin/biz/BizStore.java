/*
 * Stand-in for the YueDa business server's data and rules: users, verification codes, competitions,
 * groups, areas, enrolments, works, comments, likes, views, messages, orders, about settings and the app
 * version, seeded from seed.json beside this file. Every answer is computed from this state.
 */
package standin.biz;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class BizStore {
    static final int TOKEN_INVALID = 10001;

    /** One request: its form (or multipart text) fields, file parts, JSON body and yd-token header. */
    public static class Req {
        final Map<String, String> f = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();
        String json;
        String token;

        String get(String k) {
            return f.get(k);
        }
    }

    private final List<JsonObject> users, banners, competitions, groups, areas, enrolments, works, comments, likes, messages, orders;
    private final List<JsonObject> complaints = new ArrayList<>();
    private final JsonObject about, version;
    private final String mediaHost;
    private final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();

    public BizStore(String seedJson) {
        JsonObject seed = new JsonParser().parse(seedJson).getAsJsonObject();
        users = list(seed, "users");
        banners = list(seed, "banners");
        competitions = list(seed, "competitions");
        groups = list(seed, "groups");
        areas = list(seed, "areas");
        enrolments = list(seed, "enrolments");
        works = list(seed, "works");
        comments = list(seed, "comments");
        likes = list(seed, "likes");
        messages = list(seed, "messages");
        orders = list(seed, "orders");
        about = seed.getAsJsonObject("about");
        version = seed.getAsJsonObject("version");
        mediaHost = seed.get("mediaHost").getAsString();
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The last code issued to this phone by sendVerificationCode. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    public synchronized JsonObject call(String name, Req r) {
        JsonObject me = r.token == null ? null : find(users, "token", r.token);
        switch (name) {
            case "login": return login(r);
            case "register": return register(r);
            case "sendVerificationCode": return sendCode(r);
            case "originalPhoneValidate": return checkCode(r.get("phone"), r.get("num")) ? ok(JsonNull.INSTANCE, "验证成功") : err(10003, "验证码错误");
            case "resetPassword": return resetPassword(r);
            case "thirdPartLogin": return thirdPartLogin(r, me);
            case "thirdPartBindCheck": return thirdPartBindCheck(r);
            case "getAbout": return ok(about);
            case "appVersion": return ok(version);
            case "mainMenu": return mainMenu(r);
            case "getMatchList": return matchList(r);
            case "hotList": return hotList(r);
            case "getMatchDetail": return matchDetail(r);
            case "theVideoDetail": return videoDetail(r);
            case "commentList": return commentList(r);
            case "selectedList": return selectedList(r);
            case "areaList": return names(areasOf(r.get("eventId")), "name");
            case "getAreaList": return idNames(areasOf(r.get("eventId")), "name");
            case "groupList": return r.get("pageSize") == null ? names(groupsOf(r.get("eventId")), "title") : groupPage(r);
            case "search": return search(r);
            case "getPlayUrlOfFileID": return playUrl(r);
            case "addVideoView": return addView(r);
            case "getPayInfo": return payInfo(r);
            case "enterUpload": case "publicUpload": return upload(name, r);
            default: break;
        }
        if (me == null) {
            return err(TOKEN_INVALID, "登录已失效，请重新登录");
        }
        switch (name) {
            case "personalInfo": return ok(profile(me));
            case "personalInfoMod": return rename(r, me);
            case "personalInfoMode": return avatar(r, me);
            case "thirdPartUnbindCheck": return bindings(me);
            case "thirdPartUnbind": return unbind(r, me);
            case "phoneModify": return phoneModify(r, me);
            case "setComplaint": return complaint(r, me);
            case "getmessageList": return messageList(r, me);
            case "changeNoticeStatus": return readMessage(r, me);
            case "delMsg": return deleteMessage(r, me);
            case "getorderList": return orderList(r, me);
            case "getContestList": return contestList(r, me);
            case "getProductList": return productList(r, me);
            case "comment": return comment(r, me);
            case "parse": return like(r, me);
            case "getEnrollStatus": return enrollStatus(r, me);
            case "getEnrollInfo": return enrollInfo(r, me);
            case "enrollInfo": return saveEnrollInfo(r, me);
            case "enroll": return enroll(r, me);
            case "deleteVideo": return deleteVideo(r, me);
            case "myVideoList": return myVideoList(r, me);
            default: return err(404, "未知接口：" + name);
        }
    }

    // ---- accounts ----

    private JsonObject login(Req r) {
        JsonObject u = find(users, "phone", r.get("phone"));
        if (u == null || !str(u, "password").equals(r.get("password"))) {
            return err(10002, "账号或密码错误");
        }
        return ok(account(u), "登录成功");
    }

    private JsonObject account(JsonObject u) {
        return copy(u, "id", "token");
    }

    private JsonObject profile(JsonObject u) {
        JsonObject p = copy(u, "id", "token", "phone", "username", "realname", "pic");
        int unread = 0;
        for (JsonObject m : messages) {
            if (str(m, "userId").equals(str(u, "id")) && i(m, "isRead") == 0) {
                unread++;
            }
        }
        p.addProperty("unReadCount", String.valueOf(unread));
        return p;
    }

    private JsonObject sendCode(Req r) {
        String phone = r.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return err(10006, "手机号格式不正确");
        }
        boolean known = find(users, "phone", phone) != null;
        if ("1".equals(r.get("type")) && known) {
            return err(10004, "该手机号已注册");
        }
        if ("2".equals(r.get("type")) && !known) {
            return err(10005, "该手机号未注册");
        }
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return ok(JsonNull.INSTANCE, "验证码已发送");
    }

    private boolean checkCode(String phone, String code) {
        return code != null && code.equals(codes.get(phone));
    }

    private JsonObject register(Req r) {
        String phone = r.get("phone");
        if (!checkCode(phone, r.get("num"))) {
            return err(10003, "验证码错误");
        }
        if (find(users, "phone", phone) != null) {
            return err(10004, "该手机号已注册");
        }
        codes.remove(phone);
        JsonObject u = newUser(phone, r.get("pass"), r.get("nickname"), "");
        return ok(account(u), "注册成功");
    }

    private JsonObject newUser(String phone, String password, String name, String pic) {
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(nextId(users, "id")));
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("token", UUID.randomUUID().toString());
        u.addProperty("username", name);
        u.addProperty("realname", name);
        u.addProperty("pic", pic == null ? "" : pic);
        u.addProperty("weChat", "");
        u.addProperty("microBlog", "");
        u.addProperty("QQ", "");
        users.add(u);
        return u;
    }

    private JsonObject resetPassword(Req r) {
        JsonObject u = find(users, "phone", r.get("phone"));
        if (u == null) {
            return err(10005, "该手机号未注册");
        }
        if (!checkCode(r.get("phone"), r.get("code"))) {
            return err(10003, "验证码错误");
        }
        codes.remove(r.get("phone"));
        u.addProperty("password", r.get("password"));
        return ok(new JsonPrimitive(true), "修改成功");
    }

    private JsonObject phoneModify(Req r, JsonObject me) {
        String phone = r.get("phone");
        if (!checkCode(phone, r.get("num"))) {
            return err(10003, "验证码错误");
        }
        if (find(users, "phone", phone) != null) {
            return err(10004, "该手机号已注册");
        }
        codes.remove(phone);
        me.addProperty("phone", phone);
        return ok(new JsonPrimitive(true), "修改成功");
    }

    private static String platform(String from) {
        return "1".equals(from) ? "weChat" : "2".equals(from) ? "microBlog" : "QQ";
    }

    /** Binds a phone to a third-party account: with the code sent to it, or as the signed-in owner of that phone. */
    private JsonObject thirdPartLogin(Req r, JsonObject me) {
        String phone = r.get("phone"), key = platform(r.get("fromType")), openid = r.get("openid");
        boolean owner = me != null && str(me, "phone").equals(phone);
        if (!owner && !checkCode(phone, r.get("num"))) {
            return err(10003, "验证码错误");
        }
        JsonObject bound = find(users, key, openid);
        JsonObject u = find(users, "phone", phone);
        if (bound != null && bound != u) {
            return err(10019, "该账号已绑定其他手机号");
        }
        if (u == null) {
            u = newUser(phone, r.get("password"), r.get("userName"), r.get("userIcon"));
        }
        codes.remove(phone);
        u.addProperty(key, openid);
        return ok(account(u), "绑定成功");
    }

    /** userId "0": login by the bound account; else: may the signed-in user bind it (10007 = not bound yet). */
    private JsonObject thirdPartBindCheck(Req r) {
        String key = platform(r.get("from"));
        JsonObject bound = find(users, key, r.get("openid"));
        String userId = r.get("userId");
        if (bound == null) {
            JsonObject u = "0".equals(userId) ? null : find(users, "id", userId);
            if (u != null && !str(u, key).isEmpty()) {
                return err(10018, "已绑定其他账号，请先解绑");
            }
            return err(10007, "该账号未绑定");
        }
        if (!"0".equals(userId) && !str(bound, "id").equals(userId)) {
            return err(10018, "该账号已被其他用户绑定");
        }
        return ok(account(bound), "已绑定");
    }

    private JsonObject bindings(JsonObject me) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"weChat", "microBlog", "QQ"}) {
            o.addProperty(key, str(me, key).isEmpty() ? 0 : 1);
            o.addProperty(key + "UnionId", str(me, key));
        }
        return ok(o);
    }

    private JsonObject unbind(Req r, JsonObject me) {
        String key = platform(r.get("from"));
        if (str(me, key).isEmpty()) {
            return env(1, "未绑定该账号", new JsonPrimitive(false));
        }
        me.addProperty(key, "");
        return ok(new JsonPrimitive(true), "解绑成功");
    }

    private JsonObject avatar(Req r, JsonObject me) {
        byte[] img = r.files.get("img");
        if (img == null) {
            return err(1, "请选择图片");
        }
        String path = "avatar/" + str(me, "id") + "-" + System.currentTimeMillis() + "-" + r.fileNames.get("img");
        uploads.put(path, img);
        me.addProperty("pic", path);
        return ok(new JsonPrimitive(img.length), "上传成功");
    }

    private JsonObject rename(Req r, JsonObject me) {
        if (r.get("name") == null || r.get("name").trim().isEmpty()) {
            return err(1, "姓名不能为空");
        }
        me.addProperty("realname", r.get("name"));
        return ok(new JsonPrimitive(true), "修改成功");
    }

    /** A copy of the user with this phone, or null (for tests). */
    public synchronized JsonObject user(String phone) {
        JsonObject u = find(users, "phone", phone);
        return u == null ? null : u.deepCopy();
    }

    /** Publishes a new app version (for tests). */
    public synchronized void setVersion(int versionCode, String versionName) {
        version.addProperty("versionCode", versionCode);
        version.addProperty("versionName", versionName);
    }

    /** Copies of the feedback received (for tests). */
    public synchronized List<JsonObject> complaints() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : complaints) {
            out.add(c.deepCopy());
        }
        return out;
    }

    private JsonObject complaint(Req r, JsonObject me) {
        if (r.get("content") == null || r.get("content").trim().isEmpty()) {
            return err(1, "请填写反馈内容");
        }
        JsonObject c = new JsonObject();
        c.addProperty("userId", str(me, "id"));
        c.addProperty("content", r.get("content"));
        c.addProperty("contact", r.get("contact"));
        c.addProperty("created_at", now());
        complaints.add(c);
        return ok(JsonNull.INSTANCE, "感谢您的反馈");
    }

    // ---- messages, orders, contests, works of the user ----

    /** The live rows of a seeded table: messages, orders, enrolments or works (for tests to add and read). */
    public synchronized List<JsonObject> rows(String table) {
        switch (table) {
            case "messages": return messages;
            case "orders": return orders;
            case "enrolments": return enrolments;
            case "works": return works;
            default: throw new IllegalArgumentException(table);
        }
    }


    private JsonObject messageList(Req r, JsonObject me) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject m : messages) {
            if (str(m, "userId").equals(str(me, "id"))) {
                mine.add(m);
            }
        }
        mine.sort(newestFirst());
        int size = num(r.get("pageSize"), 10), no = num(r.get("pageNo"), 1);
        JsonArray list = new JsonArray();
        for (JsonObject m : page(mine, no, size)) {
            list.add(copy(m, "id", "content", "created_at", "isRead", "type", "eventId", "groupId"));
        }
        return paged(list, "list", "currentPage", no, "total", mine.size());
    }

    private JsonObject ownMessage(Req r, String key, JsonObject me) {
        JsonObject m = find(messages, "id", r.get(key));
        return m != null && str(m, "userId").equals(str(me, "id")) ? m : null;
    }

    private JsonObject readMessage(Req r, JsonObject me) {
        JsonObject m = ownMessage(r, "id", me);
        if (m == null) {
            return err(1, "消息不存在");
        }
        m.addProperty("isRead", 1);
        return ok(new JsonPrimitive(true));
    }

    private JsonObject deleteMessage(Req r, JsonObject me) {
        JsonObject m = ownMessage(r, "messageId", me);
        if (m == null) {
            return err(1, "消息不存在");
        }
        messages.remove(m);
        return ok(new JsonPrimitive(true), "删除成功");
    }

    private JsonObject orderList(Req r, JsonObject me) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : orders) {
            if (str(o, "userId").equals(str(me, "id"))) {
                mine.add(o);
            }
        }
        mine.sort(newestFirst());
        int size = num(r.get("pageSize"), 10), no = num(r.get("pageNo"), 1);
        JsonArray list = new JsonArray();
        for (JsonObject o : page(mine, no, size)) {
            JsonObject c = find(competitions, "id", str(o, "eventId"));
            JsonObject item = copy(o, "orderSn", "payPrice", "created_at", "status", "eventId", "groupId");
            item.addProperty("title", str(c, "title"));
            item.addProperty("pic", str(c, "cover"));
            list.add(item);
        }
        return paged(list, "ordersModels", "currentPageNumber", no, "total", mine.size());
    }

    private JsonObject contestList(Req r, JsonObject me) {
        List<JsonObject> mine = enrolmentsOf(str(me, "id"));
        int size = num(r.get("pageSize"), 10), no = num(r.get("pageNumber"), 1);
        JsonArray list = new JsonArray();
        for (JsonObject e : page(mine, no, size)) {
            JsonObject c = find(competitions, "id", str(e, "eventId"));
            JsonObject item = copy(c, "id", "title", "startTime", "endTime");
            item.addProperty("pic", str(c, "cover"));
            item.addProperty("status", i(e, "status"));
            item.addProperty("groupId", str(e, "groupId"));
            item.addProperty("groupName", str(find(groups, "id", str(e, "groupId")), "title"));
            list.add(item);
        }
        return paged(list, "data", "pageNow", no, "total", mine.size());
    }

    private JsonObject productList(Req r, JsonObject me) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject w : works) {
            if (str(w, "userId").equals(str(me, "id")) && str(w, "eventId").equals(r.get("matchId"))) {
                mine.add(w);
            }
        }
        int size = num(r.get("pageSize"), 10), no = num(r.get("pageNumber"), 1);
        JsonArray list = new JsonArray();
        for (JsonObject w : page(mine, no, size)) {
            JsonObject item = copy(w, "id", "finalist", "status", "eventId", "groupId");
            item.addProperty("courseName", str(w, "title"));
            item.addProperty("coursePic", str(w, "thumbnail"));
            item.addProperty("groudName", str(find(groups, "id", str(w, "groupId")), "title"));
            item.addProperty("eventName", str(find(competitions, "id", str(w, "eventId")), "title"));
            list.add(item);
        }
        return paged(list, "detail", "currentPage", no, "total", mine.size());
    }

    // ---- competitions, groups, areas ----

    private JsonObject mainMenu(Req r) {
        JsonObject o = new JsonObject();
        JsonArray banner = new JsonArray();
        for (JsonObject b : banners) {
            banner.add(copy(b, "path", "type", "url"));
        }
        for (JsonObject c : competitions) {
            if (!c.get("hasExpired").getAsBoolean()) {
                JsonObject b = new JsonObject();
                b.addProperty("path", str(c, "banner"));
                b.addProperty("type", 2);
                b.addProperty("eventId", str(c, "id"));
                b.addProperty("eventName", str(c, "title"));
                banner.add(b);
            }
        }
        o.add("banner", banner);
        o.add("hot", videoItems(page(byViews(), 1, 4)));
        List<JsonObject> latest = shownWorks();
        latest.sort(newestFirst());
        int size = num(r.get("pageSize"), 10), no = num(r.get("pageNow"), 1);
        o.add("newList", videoItems(page(latest, no, size)));
        o.addProperty("pageNow", String.valueOf(no));
        o.addProperty("count", String.valueOf(pages(latest.size(), size)));
        return ok(o);
    }

    private JsonObject matchList(Req r) {
        int size = num(r.get("page_size"), 10), no = num(r.get("page_num"), 1);
        JsonArray list = new JsonArray();
        for (JsonObject c : page(competitions, no, size)) {
            list.add(copy(c, "id", "title", "cover", "enrollTime", "rotation"));
        }
        return paged(list, "data", "pageNow", no, "count", pages(competitions.size(), size));
    }

    private JsonObject hotList(Req r) {
        List<JsonObject> hot = byViews();
        int size = num(r.get("pageSize"), 10), no = num(r.get("pageNumber"), 1);
        return paged(videoItems(page(hot, no, size)), "data", "pageNow", no, "count", pages(hot.size(), size));
    }

    private JsonObject matchDetail(Req r) {
        JsonObject c = find(competitions, "id", r.get("eventId"));
        if (c == null) {
            return err(1, "赛事不存在");
        }
        JsonObject o = copy(c, "title", "cover", "intro", "detail", "hasExpired");
        JsonObject e = null;
        for (JsonObject x : enrolmentsOf(r.get("userId"))) {
            if (str(x, "eventId").equals(str(c, "id"))) {
                e = x;
            }
        }
        // 0 not enrolled, 4 form filled but not submitted, else the review status
        o.addProperty("isEnroll", e == null ? "0" : String.valueOf(i(e, "status")));
        o.addProperty("groupId", e == null ? "0" : str(e, "groupId"));
        o.addProperty("groupName", e == null ? "" : str(find(groups, "id", str(e, "groupId")), "title"));
        return ok(o);
    }

    private List<JsonObject> areasOf(String eventId) {
        return where(areas, "eventId", eventId);
    }

    private List<JsonObject> groupsOf(String eventId) {
        return where(groups, "eventId", eventId);
    }

    private JsonObject names(List<JsonObject> items, String key) {
        JsonArray a = new JsonArray();
        for (JsonObject x : items) {
            JsonObject o = new JsonObject();
            o.addProperty("name", str(x, key));
            a.add(o);
        }
        return ok(a);
    }

    private JsonObject idNames(List<JsonObject> items, String key) {
        JsonArray a = new JsonArray();
        for (JsonObject x : items) {
            a.add(copy(x, "id", key));
        }
        return ok(a);
    }

    private JsonObject groupPage(Req r) {
        List<JsonObject> all = groupsOf(r.get("conditiaonId"));
        int size = num(r.get("pageSize"), 10), no = num(r.get("currentPage"), 1);
        JsonArray list = new JsonArray();
        for (JsonObject g : page(all, no, size)) {
            list.add(copy(g, "id", "eventId", "title", "range", "price", "mark", "require"));
        }
        return paged(list, "data", "pageNow", no, "count", pages(all.size(), size));
    }

    // ---- works ----

    /** Works anyone may see: passed review and transcoded. */
    private List<JsonObject> shownWorks() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject w : works) {
            if (i(w, "status") == 2 && i(w, "isSuccess") == 0) {
                out.add(w);
            }
        }
        return out;
    }

    private List<JsonObject> byViews() {
        List<JsonObject> out = shownWorks();
        out.sort((a, b) -> i(b, "viewNum") - i(a, "viewNum"));
        return out;
    }

    private JsonArray videoItems(List<JsonObject> ws) {
        JsonArray a = new JsonArray();
        for (JsonObject w : ws) {
            JsonObject u = find(users, "id", str(w, "userId"));
            JsonObject o = copy(w, "id", "title", "thumbnail");
            o.addProperty("userName", str(u, "username"));
            o.addProperty("userPic", str(u, "pic"));
            a.add(o);
        }
        return a;
    }

    private int countWhere(List<JsonObject> l, String key, String value) {
        return where(l, key, value).size();
    }

    private JsonObject videoDetail(Req r) {
        JsonObject w = find(works, "id", r.get("productId"));
        if (w == null) {
            return err(1, "作品不存在");
        }
        JsonObject u = find(users, "id", str(w, "userId"));
        JsonObject o = copy(w, "id", "productNum", "title", "composer", "passage", "userId", "fileID", "cover");
        o.addProperty("username", str(u, "username"));
        o.addProperty("pic", str(u, "pic"));
        o.addProperty("viewNum", String.valueOf(i(w, "viewNum")));
        o.addProperty("likeNum", String.valueOf(countWhere(likes, "videoId", str(w, "id"))));
        o.addProperty("messageNum", String.valueOf(countWhere(comments, "productId", str(w, "id"))));
        o.addProperty("finalist", String.valueOf(i(w, "finalist")));
        o.addProperty("isLike", liked(str(w, "id"), r.get("userId")) != null ? "1" : "0");
        o.addProperty("size", num(str(w, "timeLength"), 0));
        return ok(o);
    }

    private JsonObject liked(String videoId, String userId) {
        for (JsonObject l : likes) {
            if (str(l, "videoId").equals(videoId) && str(l, "userId").equals(userId)) {
                return l;
            }
        }
        return null;
    }

    /** A copy of the work with this id, or null (for tests). */
    public synchronized JsonObject work(String id) {
        JsonObject w = find(works, "id", id);
        return w == null ? null : w.deepCopy();
    }

    /** Copies of the comments on this work (for tests). */
    public synchronized List<JsonObject> commentsOn(String productId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : where(comments, "productId", productId)) {
            out.add(c.deepCopy());
        }
        return out;
    }

    /** Whether this user likes this work (for tests). */
    public synchronized boolean likes(String videoId, String userId) {
        return liked(videoId, userId) != null;
    }

    private JsonObject commentList(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject c : where(comments, "productId", r.get("productId"))) {
            JsonObject u = find(users, "id", str(c, "userId"));
            JsonObject o = copy(c, "content", "isJudge", "created_at");
            o.addProperty("realname", str(u, "realname"));
            o.addProperty("pic", str(u, "pic"));
            a.add(o);
        }
        return ok(a);
    }

    private JsonObject comment(Req r, JsonObject me) {
        if (find(works, "id", r.get("productId")) == null || r.get("content") == null || r.get("content").isEmpty()) {
            return err(1, "评论失败");
        }
        JsonObject c = new JsonObject();
        c.addProperty("productId", num(r.get("productId"), 0));
        c.addProperty("userId", str(me, "id"));
        c.addProperty("content", r.get("content"));
        c.addProperty("isJudge", r.get("isJudge") == null ? "0" : r.get("isJudge"));
        c.addProperty("created_at", now());
        comments.add(c);
        return ok(new JsonPrimitive("true"), "评论成功");
    }

    private JsonObject like(Req r, JsonObject me) {
        String videoId = r.get("videoId");
        if (find(works, "id", videoId) == null) {
            return err(1, "作品不存在");
        }
        JsonObject l = liked(videoId, str(me, "id"));
        if ("1".equals(r.get("isLike")) && l == null) {
            l = new JsonObject();
            l.addProperty("videoId", num(videoId, 0));
            l.addProperty("userId", str(me, "id"));
            likes.add(l);
        } else if ("0".equals(r.get("isLike")) && l != null) {
            likes.remove(l);
        }
        return ok(new JsonPrimitive(countWhere(likes, "videoId", videoId)), "请求成功");
    }

    private JsonObject addView(Req r) {
        JsonObject w = find(works, "id", r.get("videoId"));
        if (w == null) {
            return err(1, "作品不存在");
        }
        w.addProperty("viewNum", i(w, "viewNum") + 1);
        return ok(new JsonPrimitive(i(w, "viewNum")));
    }

    private JsonObject playUrl(Req r) {
        String id = r.get("fileId");
        for (JsonObject w : works) {
            for (String key : new String[]{"fileID", "courseHighPath", "courseMediumPath", "courseLowPath"}) {
                if (id != null && id.equals(str(w, key))) {
                    JsonObject o = new JsonObject();
                    o.addProperty("fileID", mediaHost + str(w, "video"));
                    return ok(o);
                }
            }
        }
        return err(1, "文件不存在");
    }

    /** Finalist works of a competition; areaId/groupId hold positions in the area/group lists, e.g. "0, 2". */
    private JsonObject selectedList(Req r) {
        String eventId = r.get("eventId");
        List<String> areaIds = idsAt(areasOf(eventId), r.get("areaId"));
        List<String> groupIds = idsAt(groupsOf(eventId), r.get("groupId"));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject w : shownWorks()) {
            if (str(w, "eventId").equals(eventId) && i(w, "finalist") == 1
                    && (groupIds == null || groupIds.contains(str(w, "groupId")))
                    && (areaIds == null || areaIds.contains(str(enrolment(str(w, "userId"), eventId), "areaId")))) {
                hits.add(w);
            }
        }
        int size = num(r.get("pageSize"), 10), no = num(r.get("pageNumber"), 1);
        JsonObject o = paged(videoItems(page(hits, no, size)), "data", "pageNow", no, "count", pages(hits.size(), size));
        if (o.get("data").isJsonObject()) {
            o.getAsJsonObject("data").addProperty("eventId", eventId);
        }
        return o;
    }

    private static List<String> idsAt(List<JsonObject> items, String positions) {
        if (positions == null || positions.trim().isEmpty()) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        for (String p : positions.split(",")) {
            int at = num(p.trim(), -1);
            if (at >= 0 && at < items.size()) {
                ids.add(str(items.get(at), "id"));
            }
        }
        return ids;
    }

    private JsonObject search(Req r) {
        String k = r.get("keyword") == null ? "" : r.get("keyword").toLowerCase();
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject w : shownWorks()) {
            JsonObject u = find(users, "id", str(w, "userId"));
            if (str(w, "title").toLowerCase().contains(k) || str(u, "username").toLowerCase().contains(k)) {
                hits.add(w);
            }
        }
        return paged(videoItems(page(hits, num(r.get("pageNow"), 1), 10)), "list", "pageNow", num(r.get("pageNow"), 1),
                "count", pages(hits.size(), 10));
    }

    private JsonObject myVideoList(Req r, JsonObject me) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject w : works) {
            if (str(w, "userId").equals(str(me, "id")) && i(w, "eventId") == 0) {
                mine.add(w);
            }
        }
        mine.sort(newestFirst());
        int size = num(r.get("page_size"), 20), no = num(r.get("page_index"), 1);
        JsonArray list = new JsonArray();
        for (JsonObject w : page(mine, no, size)) {
            list.add(copy(w, "id", "title", "cover", "created_at", "isSuccess"));
        }
        return paged(list, "data", "pageNow", no, "count", pages(mine.size(), size));
    }

    private JsonObject deleteVideo(Req r, JsonObject me) {
        String ids = r.json == null ? null : new JsonParser().parse(r.json).getAsJsonObject().get("videoId").getAsString();
        if (ids == null || ids.isEmpty()) {
            return err(1, "请选择视频");
        }
        int removed = 0;
        for (String id : ids.split(",")) {
            JsonObject w = find(works, "id", id.trim());
            if (w != null && str(w, "userId").equals(str(me, "id"))) {
                works.remove(w);
                removed++;
            }
        }
        return removed == 0 ? err(1, "删除失败") : ok(new JsonPrimitive(true), "删除成功");
    }

    /** enterUpload / publicUpload: the file info of an uploaded video becomes a work under review. */
    private JsonObject upload(String name, Req r) {
        JsonObject u = find(users, "id", r.get("userId"));
        if (u == null) {
            return err(10009, "用户不存在");
        }
        if (r.get("fileID") == null || r.get("fileID").isEmpty()) {
            return err(13007, "文件不存在，请重新上传");
        }
        JsonObject w = new JsonObject();
        int id = nextId(works, "id");
        w.addProperty("id", id);
        w.addProperty("userId", str(u, "id"));
        boolean contest = "enterUpload".equals(name);
        w.addProperty("eventId", contest ? num(r.get("eventId"), 0) : 0);
        w.addProperty("groupId", contest ? num(r.get("groupId"), 0) : 0);
        for (String key : new String[]{"title", "composer", "passage", "productNum", "fileID"}) {
            w.addProperty(key, r.get(key) == null ? "" : r.get(key));
        }
        String cover = "thumb/upload-" + id + ".jpg";
        if (r.files.containsKey("cover")) {
            uploads.put(cover, r.files.get("cover"));
        }
        w.addProperty("thumbnail", cover);
        w.addProperty("cover", cover);
        w.addProperty("video", "video/" + r.get("fileID"));
        w.addProperty("timeLength", "0");
        w.addProperty("finalist", 0);
        w.addProperty("status", 1);
        w.addProperty("isSuccess", 0);
        w.addProperty("viewNum", 0);
        w.addProperty("created_at", now());
        works.add(w);
        return ok(new JsonPrimitive(id), "上传成功");
    }

    // ---- enrolment and payment ----

    private List<JsonObject> enrolmentsOf(String userId) {
        return where(enrolments, "userId", userId);
    }

    private JsonObject enrolment(String userId, String eventId) {
        for (JsonObject e : enrolmentsOf(userId)) {
            if (str(e, "eventId").equals(eventId)) {
                return e;
            }
        }
        return null;
    }

    private JsonObject enrolment(Req r, JsonObject me, String eventKey) {
        JsonObject e = enrolment(str(me, "id"), r.get(eventKey));
        return e != null && str(e, "groupId").equals(r.get("groupId")) ? e : null;
    }

    private boolean paid(String userId, String eventId, String groupId) {
        for (JsonObject o : where(orders, "userId", userId)) {
            if (str(o, "eventId").equals(eventId) && str(o, "groupId").equals(groupId) && i(o, "status") == 0) {
                return true;
            }
        }
        return false;
    }

    private JsonObject enrollStatus(Req r, JsonObject me) {
        String eventId = r.get("eventId"), groupId = r.get("groupId");
        JsonObject g = find(groups, "id", groupId);
        if (g == null) {
            return err(1, "组别不存在");
        }
        JsonObject o = new JsonObject();
        float price = Float.parseFloat(str(g, "price"));
        o.addProperty("ordersPrice", price);
        o.addProperty("ordersStatus", price == 0 || paid(str(me, "id"), eventId, groupId) ? 1 : 0);
        o.addProperty("eventsPlayerStatus", enrolment(r, me, "eventId") == null ? 0 : 1);
        JsonArray videos = new JsonArray();
        float seconds = 0;
        for (JsonObject w : works) {
            if (str(w, "userId").equals(str(me, "id")) && str(w, "eventId").equals(eventId) && str(w, "groupId").equals(groupId)) {
                seconds += num(str(w, "timeLength"), 0);
                videos.add(copy(w, "id", "title", "timeLength", "created_at", "thumbnail", "status", "isSuccess", "fileID"));
            }
        }
        o.addProperty("durationSum", seconds);
        o.addProperty("isUpload", videos.size() > 0 ? 1 : 0);
        o.add("eventsProductsModels", videos);
        return ok(o);
    }

    private static final String[] FORM = {"playerName", "sex", "birth", "address", "startTime", "mentor", "teacherPhone",
            "level", "identity", "phone", "email", "pic", "idPic", "markpic"};

    private JsonObject enrollInfo(Req r, JsonObject me) {
        JsonObject e = enrolment(r, me, "eventId");
        if (e == null) {
            return ok(JsonNull.INSTANCE, "未填写报名信息");
        }
        JsonObject o = copy(e, FORM);
        o.addProperty("playerId", i(e, "playerId"));
        return ok(o);
    }

    private JsonObject saveEnrollInfo(Req r, JsonObject me) {
        if (find(groups, "id", r.get("groupId")) == null || !str(find(groups, "id", r.get("groupId")), "eventId").equals(r.get("matchId"))) {
            return err(1, "组别不存在");
        }
        JsonObject e = enrolment(str(me, "id"), r.get("matchId"));
        if (e == null) {
            e = new JsonObject();
            e.addProperty("playerId", nextId(enrolments, "playerId"));
            e.addProperty("userId", str(me, "id"));
            e.addProperty("eventId", num(r.get("matchId"), 0));
            e.addProperty("status", 4);
            enrolments.add(e);
        }
        e.addProperty("groupId", num(r.get("groupId"), 0));
        e.addProperty("playerName", r.get("name"));
        e.addProperty("sex", num(r.get("sex"), 0));
        for (String key : new String[]{"birth", "address", "startTime", "mentor", "teacherPhone", "level", "identity", "phone", "email"}) {
            e.addProperty(key, r.get(key));
        }
        for (String key : new String[]{"pic", "idPic", "markpic"}) {
            if (r.files.containsKey(key)) {
                String path = "enroll/" + str(me, "id") + "-" + key + "-" + r.fileNames.get(key);
                uploads.put(path, r.files.get(key));
                e.addProperty(key, path);
            } else {
                e.addProperty(key, r.get(key) == null ? "" : r.get(key));
            }
        }
        return ok(new JsonPrimitive(true), "报名成功");
    }

    private JsonObject enroll(Req r, JsonObject me) {
        JsonObject e = enrolment(r, me, "eventId");
        if (e == null) {
            return err(1, "请先填写报名信息");
        }
        e.addProperty("status", 1);
        return ok(new JsonPrimitive(true), "提交成功");
    }

    private JsonObject payInfo(Req r) {
        JsonObject g = find(groups, "id", r.get("groupId"));
        if (g == null || !str(g, "eventId").equals(r.get("signUpId"))) {
            return ok(JsonNull.INSTANCE, "组别不存在");
        }
        JsonObject o = new JsonObject();
        o.addProperty("payPrice", str(g, "price"));
        return ok(o);
    }

    // ---- helpers ----

    /** A page object, or data null when the page holds nothing (the client's no-data path). */
    private JsonObject paged(JsonArray list, String listKey, String pageKey, int page, String totalKey, int total) {
        if (list.size() == 0) {
            return ok(JsonNull.INSTANCE, "暂无数据");
        }
        JsonObject o = new JsonObject();
        o.add(listKey, list);
        o.addProperty(pageKey, page);
        o.addProperty(totalKey, total);
        return ok(o);
    }

    private static <T> List<T> page(List<T> all, int no, int size) {
        int from = Math.max(0, (no - 1) * size);
        return from >= all.size() || size <= 0 ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
    }

    private static int pages(int n, int size) {
        return size <= 0 ? 0 : (n + size - 1) / size;
    }

    private static Comparator<JsonObject> newestFirst() {
        return (a, b) -> str(b, "created_at").compareTo(str(a, "created_at"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static List<JsonObject> where(List<JsonObject> l, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) {
            if (value != null && value.equals(str(o, key))) {
                out.add(o);
            }
        }
        return out;
    }

    private static JsonObject find(List<JsonObject> l, String key, String value) {
        List<JsonObject> hits = where(l, key, value);
        return hits.isEmpty() ? null : hits.get(0);
    }

    private static int nextId(List<JsonObject> l, String key) {
        int max = 0;
        for (JsonObject o : l) {
            max = Math.max(max, i(o, key));
        }
        return max + 1;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int i(JsonObject o, String key) {
        return num(str(o, key), 0);
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : Arrays.asList(keys)) {
            if (from != null && from.has(k)) {
                o.add(k, from.get(k));
            }
        }
        return o;
    }

    static JsonObject env(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return env(0, "请求成功", data);
    }

    private static JsonObject ok(JsonElement data, String message) {
        return env(0, message, data);
    }

    static JsonObject err(int code, String message) {
        return env(code, message, JsonNull.INSTANCE);
    }
}
