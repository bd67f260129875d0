// Part of the stand-in for the app's servers: friends, private messages and notices (myfriend/request/*,
// account/request/FriendPassAction, mymessage/action/*). Data: "friends" {uid, fuid, note, dateline}
// (one entry per direction), "messages" {id, uid (author), touid, message, dateline, isnew} (the
// private messages; Store counts the unread ones into "newpm"), "notices" {id, touid, type
// (system|mypost|interactive), uid (sender, 0 = the system), nickname, message, tid, pid, dateline,
// isnew}. A friend request is an "interactive" notice to the other user; passing it (/sy/user/add
// with its plid) makes both friends, refusing it (/sy/user/delfriend with plid) drops it; either
// way the requester gets a system notice (uid 0) with the result.
package standin.api;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Envelope;
import standin.Reply;
import standin.Req;
import standin.Router;
import standin.Store;

public final class SocialApi {
    private static final int FAILED = 1;
    private static final int NO_USER = 8;
    private static final int PAGE = 20;

    private SocialApi() {
    }

    public static void register(Router router) {
        router.register("/sy/user/friend", SocialApi::friends);
        router.register("/sy/search/friend", SocialApi::search);
        router.register("/sy/user/add", SocialApi::add);
        router.register("/sy/user/delfriend", SocialApi::delete);
        router.register("/sy/user/pm", SocialApi::conversation);
        router.register("/sy/user/addpm", SocialApi::sendMessage);
        router.register("/sy/user/notice", SocialApi::notices);
        router.register("/sy/user/checknew", SocialApi::checkNew);
        router.register("/sy/user/delpm", SocialApi::deleteNotice);
    }

    static boolean isFriend(long uid, long fuid) {
        for (JSONObject friend : Store.filter("friends", "uid", uid))
            if (friend.optLong("fuid") == fuid)
                return true;
        return false;
    }

    /** The user's friends whose nickname or user name holds wd, 20 a page. */
    private static Reply friends(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        String wd = text(req, "wd").toLowerCase(Locale.ROOT);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject friend : PersonalApi.newestFirst(Store.filter("friends", "uid", req.user.optLong("uid")))) {
            JSONObject user = Store.find("users", "uid", friend.optLong("fuid"));
            if (user != null && matches(user, wd))
                out.add(friendRow(user, friend.optString("note"), friend.optLong("dateline")));
        }
        return Envelope.ok(Store.page(out, req.intParam("page", 1), PAGE));
    }

    /** Other users whose nickname or user name holds wd (none for an empty wd). */
    private static Reply search(Req req) throws Exception {
        String wd = text(req, "wd").trim().toLowerCase(Locale.ROOT);
        JSONArray out = new JSONArray();
        for (JSONObject user : Store.items("users"))
            if (!wd.isEmpty() && user != req.user && matches(user, wd))
                out.put(friendRow(user, "", 0));
        return Envelope.ok(out);
    }

    /** A friend request to uid with note, or (plid set) passing the request plid that uid sent. */
    private static Reply add(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        JSONObject other = Store.find("users", "uid", req.param("uid", ""));
        if (other == null)
            return Envelope.error(NO_USER, "用户不存在");
        long me = req.user.optLong("uid");
        long uid = other.optLong("uid");
        if (req.intParam("plid", 0) > 0) {
            if (request(req, uid) == null)
                return Envelope.error(FAILED, "好友申请不存在");
            Store.remove("notices", "id", req.intParam("plid", 0));
            long now = System.currentTimeMillis() / 1000;
            if (!isFriend(me, uid))
                Store.add("friends", new JSONObject().put("uid", me).put("fuid", uid).put("note", "").put("dateline", now));
            if (!isFriend(uid, me))
                Store.add("friends", new JSONObject().put("uid", uid).put("fuid", me).put("note", "").put("dateline", now));
            notice(uid, "interactive", req.user.optString("nickname") + " 通过了你的好友申请");
            return Envelope.ok(null);
        }
        if (uid == me)
            return Envelope.error(FAILED, "不能加自己为好友");
        if (isFriend(me, uid))
            return Envelope.error(FAILED, "你们已经是好友了");
        String note = text(req, "note");
        JSONObject request = notice(uid, "interactive", note.isEmpty() ? "请求加你为好友" : note);
        request.put("uid", me).put("nickname", req.user.optString("nickname"));
        return Envelope.ok(null);
    }

    /** Drops the friend uid both ways, or (plid set) refuses the request plid that uid sent. */
    private static Reply delete(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        long me = req.user.optLong("uid");
        long uid = req.intParam("uid", 0);
        if (req.intParam("plid", 0) > 0) {
            if (request(req, uid) == null)
                return Envelope.error(FAILED, "好友申请不存在");
            Store.remove("notices", "id", req.intParam("plid", 0));
            notice(uid, "interactive", req.user.optString("nickname") + " 拒绝了你的好友申请");
            return Envelope.ok(null);
        }
        if (!isFriend(me, uid))
            return Envelope.error(FAILED, "对方不是你的好友");
        JSONArray friends = Store.list("friends");
        for (int i = friends.length() - 1; i >= 0; i--) {
            JSONObject f = friends.optJSONObject(i);
            if (f != null && (f.optLong("uid") == me && f.optLong("fuid") == uid || f.optLong("uid") == uid && f.optLong("fuid") == me))
                friends.remove(i);
        }
        return Envelope.ok(null);
    }

    /**
     * The messages between the user and touid, oldest first inside a page; page 1 holds the newest
     * 20, page 2 the 20 before them. Those sent to the user become read.
     */
    private static Reply conversation(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        JSONObject other = Store.find("users", "uid", req.param("touid", ""));
        if (other == null)
            return Envelope.error(NO_USER, "用户不存在");
        List<JSONObject> all = between(req.user.optLong("uid"), other.optLong("uid"));
        int page = Math.max(req.intParam("page", 1), 1);
        int to = Math.max(all.size() - (page - 1) * PAGE, 0);
        JSONArray list = new JSONArray();
        for (JSONObject m : all.subList(Math.max(to - PAGE, 0), to)) {
            JSONObject author = Store.find("users", "uid", m.optLong("uid"));
            list.put(new JSONObject().put("id", m.optLong("id")).put("dateline", m.optLong("dateline"))
                    .put("author", author == null ? "" : author.optString("nickname")).put("authorid", m.optLong("uid"))
                    .put("message", m.optString("message")).put("new", m.optInt("isnew")));
            if (m.optLong("touid") == req.user.optLong("uid"))
                m.put("isnew", 0);
        }
        return Envelope.ok(new JSONObject().put("userinfo",
                new JSONObject().put("uid", other.optLong("uid")).put("nickname", other.optString("nickname"))).put("pmlist", list));
    }

    private static Reply sendMessage(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        JSONObject other = Store.find("users", "uid", req.param("touid", ""));
        if (other == null || other == req.user)
            return Envelope.error(NO_USER, "收信人不存在");
        String message = text(req, "message").trim();
        if (message.isEmpty())
            return Envelope.error(FAILED, "内容不能为空");
        Store.add("messages", new JSONObject().put("id", Store.nextId("messages", "id")).put("uid", req.user.optLong("uid"))
                .put("touid", other.optLong("uid")).put("message", message)
                .put("dateline", System.currentTimeMillis() / 1000).put("isnew", 1));
        return Envelope.ok(null);
    }

    /**
     * type pm: one row per conversation (its last message; new = unread ones from that user);
     * other types: the user's notices of that type, newest first, which become read.
     */
    private static Reply notices(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        long me = req.user.optLong("uid");
        String type = text(req, "type");
        List<JSONObject> rows = new ArrayList<>();
        if ("pm".equals(type)) {
            Map<Long, JSONObject> last = new LinkedHashMap<>();
            Map<Long, Integer> unread = new LinkedHashMap<>();
            for (JSONObject m : Store.items("messages")) {
                long other = m.optLong("uid") == me ? m.optLong("touid") : m.optLong("touid") == me ? m.optLong("uid") : -1;
                if (other < 0)
                    continue;
                JSONObject known = last.get(other);
                if (known == null || m.optLong("dateline") >= known.optLong("dateline"))
                    last.put(other, m);
                if (m.optLong("touid") == me && m.optInt("isnew") == 1)
                    unread.put(other, 1);
            }
            for (Map.Entry<Long, JSONObject> e : last.entrySet()) {
                JSONObject user = Store.find("users", "uid", e.getKey());
                rows.add(new JSONObject().put("id", e.getValue().optLong("id")).put("uid", e.getKey())
                        .put("nickname", user == null ? "" : user.optString("nickname"))
                        .put("message", e.getValue().optString("message")).put("dateline", e.getValue().optLong("dateline"))
                        .put("new", unread.containsKey(e.getKey()) ? 1 : 0)
                        .put("vip", user == null ? 0 : user.optInt("vip")).put("verify", user == null ? 0 : user.optInt("verify")));
            }
            return Envelope.ok(Store.page(PersonalApi.newestFirst(rows), req.intParam("page", 1), req.intParam("count", PAGE)));
        }
        for (JSONObject n : Store.filter("notices", "touid", me))
            if (type.equals(n.optString("type")))
                rows.add(n);
        JSONArray out = new JSONArray();
        JSONArray page = Store.page(PersonalApi.newestFirst(rows), req.intParam("page", 1), req.intParam("count", PAGE));
        for (int i = 0; i < page.length(); i++) {
            JSONObject n = page.getJSONObject(i);
            JSONObject sender = Store.find("users", "uid", n.optLong("uid"));
            out.put(new JSONObject().put("id", n.optLong("id")).put("pid", n.optInt("pid")).put("tid", n.optInt("tid"))
                    .put("dateline", n.optLong("dateline")).put("uid", n.optLong("uid")).put("nickname", n.optString("nickname"))
                    .put("message", n.optString("message")).put("new", n.optInt("isnew"))
                    .put("vip", sender == null ? 0 : sender.optInt("vip")).put("verify", sender == null ? 0 : sender.optInt("verify")));
            n.put("isnew", 0);
        }
        return Envelope.ok(out);
    }

    /** Unread notices of the user by type. */
    private static Reply checkNew(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        JSONObject counts = new JSONObject().put("system", 0).put("mypost", 0).put("interactive", 0).put("manage", 0);
        for (JSONObject n : Store.filter("notices", "touid", req.user.optLong("uid")))
            if (n.optInt("isnew") == 1 && counts.has(n.optString("type")))
                counts.put(n.optString("type"), counts.optInt(n.optString("type")) + 1);
        return Envelope.ok(counts);
    }

    private static Reply deleteNotice(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        JSONObject notice = Store.find("notices", "id", req.param("pmid", ""));
        if (notice == null || notice.optLong("touid") != req.user.optLong("uid"))
            return Envelope.error(FAILED, "消息不存在");
        Store.remove("notices", "id", notice.optLong("id"));
        return Envelope.ok(null);
    }

    /** A text param: the app url-encodes those once more (BaseRequest.addEncodedParam). */
    static String text(Req req, String name) throws Exception {
        return URLDecoder.decode(req.param(name, ""), "UTF-8");
    }

    private static boolean matches(JSONObject user, String wd) {
        return user.optString("nickname").toLowerCase(Locale.ROOT).contains(wd)
                || user.optString("username").toLowerCase(Locale.ROOT).contains(wd);
    }

    private static JSONObject friendRow(JSONObject user, String note, long dateline) throws Exception {
        JSONObject profile = user.optJSONObject("profile");
        return new JSONObject().put("dateline", dateline).put("fuid", user.optLong("uid"))
                .put("fusername", user.optString("nickname")).put("note", note)
                .put("recentnote", profile == null ? "" : profile.optString("bio")).put("gid", user.optInt("groupid"))
                .put("vip", user.optInt("vip")).put("verify", user.optInt("verify"));
    }

    /** The friend request plid addressed to the user and sent by uid, or null. */
    private static JSONObject request(Req req, long uid) {
        JSONObject n = Store.find("notices", "id", req.param("plid", ""));
        return n != null && n.optLong("touid") == req.user.optLong("uid") && n.optLong("uid") == uid
                && "interactive".equals(n.optString("type")) ? n : null;
    }

    /** A new unread notice to touid from the system (uid 0). */
    private static JSONObject notice(long touid, String type, String message) throws Exception {
        return Store.add("notices", new JSONObject().put("id", Store.nextId("notices", "id")).put("touid", touid)
                .put("type", type).put("uid", 0).put("nickname", "").put("message", message)
                .put("dateline", System.currentTimeMillis() / 1000).put("isnew", 1));
    }

    private static List<JSONObject> between(long a, long b) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : Store.items("messages"))
            if (m.optLong("uid") == a && m.optLong("touid") == b || m.optLong("uid") == b && m.optLong("touid") == a)
                out.add(m);
        out.sort((x, y) -> x.optLong("dateline") != y.optLong("dateline") ? Long.compare(x.optLong("dateline"), y.optLong("dateline"))
                : Long.compare(x.optLong("id"), y.optLong("id")));
        return out;
    }
}
