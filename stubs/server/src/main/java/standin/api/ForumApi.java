// Part of the stand-in for the app's servers: the forum page's endpoints of forum/request and
// forum/api — a forum's thread list (paged, filtered, with its sub-forums and feed rows), the game
// lookup of the forum page and its download tab, favourite forums, deleting and reporting, and
// applying for moderator. Data: "forums" {fid, name, icon, kuid, kaid, fup (parent fid),
// announcement?}, "threads" {tid, fid, subject, author, authorid, dateline (s), displayorder,
// replies, views, digest, heats, highlight, closed, special (1 poll, 3 bounty), price, desc,
// images}, "posts" {pid, tid}, "forum_ads" (feed items with their fid), "games" {kuid, fid, kaid,
// subject, icon, desc, images, ...}. Kept here: "forum_favorites" {uid, fid}, "reports",
// "admin_applications".
package standin.api;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Envelope;
import standin.Reply;
import standin.Req;
import standin.Router;
import standin.Store;

public final class ForumApi {
    private static final int NOT_FOUND = 1;
    private static final int NOT_ALLOWED = 2;
    private static final int EMPTY = 3;

    private ForumApi() {
    }

    public static void register(Router router) {
        router.register("/sy/forum/displaylist", ForumApi::displayList);
        router.register("/sy/game/view", ForumApi::gameView);
        router.register("/sy/forum/favadd", ForumApi::favoriteAdd);
        router.register("/sy/forum/favdel", ForumApi::favoriteDel);
        router.register("/sy/forum/del", ForumApi::delete);
        router.register("/sy/forum/report", ForumApi::report);
        router.register("/sy/forum/applyadmin", ForumApi::applyAdmin);
    }

    /** Text params come url-encoded once more (BaseRequest.addEncodedParam). */
    private static String param(Req req, String name) throws Exception {
        return URLDecoder.decode(req.param(name, ""), "UTF-8");
    }

    private static boolean isFavorite(Req req, int fid) {
        if (req.user == null)
            return false;
        for (JSONObject fav : Store.filter("forum_favorites", "uid", req.user.optLong("uid")))
            if (fav.optInt("fid") == fid)
                return true;
        return false;
    }

    /** Threads of forum fid, pinned (displayorder) first, then newest first. */
    private static List<JSONObject> threads(int fid) {
        List<JSONObject> threads = Store.filter("threads", "fid", fid);
        threads.sort((a, b) -> a.optInt("displayorder") != b.optInt("displayorder")
                ? b.optInt("displayorder") - a.optInt("displayorder")
                : Long.compare(b.optLong("dateline"), a.optLong("dateline")));
        return threads;
    }

    private static JSONObject forumBody(Req req, JSONObject forum) throws Exception {
        int fid = forum.optInt("fid");
        int posts = 0;
        for (JSONObject thread : threads(fid))
            posts += 1 + thread.optInt("replies");
        JSONArray subs = new JSONArray();
        for (JSONObject sub : Store.filter("forums", "fup", fid))
            subs.put(new JSONObject().put("fid", sub.optInt("fid")).put("name", sub.optString("name")));
        JSONObject game = Store.find("games", "fid", fid);
        return new JSONObject().put("fid", fid).put("name", forum.optString("name"))
                .put("threads", threads(fid).size()).put("posts", posts).put("todayposts", 0)
                .put("favtimes", Store.filter("forum_favorites", "fid", fid).size())
                .put("isfav", isFavorite(req, fid)).put("icon", forum.optString("icon"))
                .put("type", forum.optInt("fup") > 0 ? "sub" : "forum").put("fup", forum.optInt("fup"))
                .put("ftype", forum.optInt("fup") > 0 ? "sub" : "forum").put("kaid", forum.optInt("kaid"))
                .put("pagename", game == null ? "" : game.optString("pagename"))
                .put("downurl", game == null ? "" : game.optString("downurl"))
                .put("version", game == null ? 0 : game.optInt("versioncode")).put("pinurl", "")
                .put("subs", subs);
    }

    /** A thread as the list shows it; absent fields get their defaults, images is always an array. */
    private static JSONObject threadBody(JSONObject thread) throws Exception {
        JSONObject out = new JSONObject();
        for (String field : new String[] {"displayorder", "replies", "views", "recommend_add", "special", "digest",
                "highlight", "closed", "heats", "price", "vip", "verify"})
            out.put(field, thread.optInt(field));
        for (String field : new String[] {"subject", "author", "desc"})
            out.put(field, thread.optString(field));
        long dateline = thread.optLong("dateline");
        JSONArray images = thread.optJSONArray("images");
        return out.put("tid", thread.optInt("tid")).put("fid", thread.optInt("fid"))
                .put("authorid", thread.optInt("authorid")).put("dateline", dateline)
                .put("lastpost", thread.optLong("lastpost", dateline))
                .put("lastposter", thread.optString("lastposter", thread.optString("author")))
                .put("lastposter_id", thread.optInt("lastposter_id", thread.optInt("authorid")))
                .put("images", images == null ? new JSONArray() : images);
    }

    /**
     * fid, count, page, filter ("" | digest | heats | poll): {forum, ads (page 1), announcement,
     * threads}. "threads" of the forum counts all its threads, as the app's paging reads it.
     */
    private static Reply displayList(Req req) throws Exception {
        int fid = req.intParam("fid", 0);
        JSONObject forum = Store.find("forums", "fid", fid);
        if (forum == null)
            return Envelope.error(NOT_FOUND, "版块不存在");
        String filter = param(req, "filter");
        List<JSONObject> threads = new ArrayList<>();
        for (JSONObject thread : threads(fid))
            if (filter.isEmpty() || "digest".equals(filter) && thread.optInt("digest") > 0
                    || "heats".equals(filter) && thread.optInt("heats") > 0
                    || "poll".equals(filter) && thread.optInt("special") == 1)
                threads.add(thread);
        int page = req.intParam("page", 1);
        JSONArray pageOf = Store.page(threads, page, req.intParam("count", 20));
        JSONArray list = new JSONArray();
        for (int i = 0; i < pageOf.length(); i++)
            list.put(threadBody(pageOf.getJSONObject(i)));
        JSONArray ads = new JSONArray();
        if (page == 1 && filter.isEmpty())
            for (JSONObject ad : Store.filter("forum_ads", "fid", fid))
                ads.put(ad);
        JSONObject announcement = forum.optJSONObject("announcement");
        return Envelope.ok(new JSONObject().put("forum", forumBody(req, forum)).put("ads", ads)
                .put("announcement", announcement != null ? announcement : new JSONObject().put("tid", JSONObject.NULL))
                .put("threads", list));
    }

    /**
     * kuid | fid | kaid, simple: the forum's game {kuid, fid, kaid, subject, icon, ..., isfav};
     * a forum without a game answers with its own name and icon. simple=1 leaves out desc, exp and
     * images (the forum page's lookup); the download tab asks with simple=0.
     */
    private static Reply gameView(Req req) throws Exception {
        JSONObject game = null;
        JSONObject forum = null;
        if (req.intParam("kuid", 0) > 0)
            game = Store.find("games", "kuid", req.intParam("kuid", 0));
        else if (req.intParam("fid", 0) > 0) {
            forum = Store.find("forums", "fid", req.intParam("fid", 0));
            game = Store.find("games", "fid", req.intParam("fid", 0));
        } else if (req.intParam("kaid", 0) > 0)
            game = Store.find("games", "kaid", req.intParam("kaid", 0));
        if (game != null && forum == null)
            forum = Store.find("forums", "fid", game.optInt("fid"));
        if (game == null && forum == null)
            return Envelope.error(NOT_FOUND, "游戏不存在");
        JSONObject from = game != null ? game : new JSONObject().put("fid", forum.optInt("fid"))
                .put("kuid", forum.optInt("kuid")).put("kaid", forum.optInt("kaid"))
                .put("subject", forum.optString("name")).put("icon", forum.optString("icon"));
        JSONObject body = new JSONObject();
        for (String field : new String[] {"kuid", "fid", "kaid", "dateline", "size"})
            body.put(field, from.optLong(field));
        for (String field : new String[] {"subject", "gametype", "icon", "pagename", "downurl", "versioncode", "version"})
            body.put(field, from.optString(field));
        body.put("isfav", isFavorite(req, from.optInt("fid")));
        if (req.intParam("simple", 0) == 0) {
            JSONArray images = from.optJSONArray("images");
            body.put("desc", from.optString("desc")).put("exp", from.optString("exp"))
                    .put("images", images == null ? new JSONArray() : images);
        }
        return Envelope.ok(body);
    }

    private static Reply favoriteAdd(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        int fid = req.intParam("fid", 0);
        if (Store.find("forums", "fid", fid) == null)
            return Envelope.error(NOT_FOUND, "版块不存在");
        if (!isFavorite(req, fid))
            Store.add("forum_favorites", new JSONObject().put("uid", req.user.optLong("uid")).put("fid", fid)
                    .put("dateline", System.currentTimeMillis() / 1000));
        return Envelope.ok(null);
    }

    private static Reply favoriteDel(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        int fid = req.intParam("fid", 0);
        if (!isFavorite(req, fid))
            return Envelope.error(NOT_FOUND, "没有收藏这个版块");
        JSONArray list = Store.list("forum_favorites");
        for (int i = list.length() - 1; i >= 0; i--) {
            JSONObject fav = list.getJSONObject(i);
            if (fav.optLong("uid") == req.user.optLong("uid") && fav.optInt("fid") == fid)
                list.remove(i);
        }
        return Envelope.ok(null);
    }

    /** id, tid, type (thread | post | comment): only its author or an admin (adminid > 0) may. */
    private static Reply delete(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        String type = param(req, "type");
        int id = req.intParam("id", 0);
        String list = "thread".equals(type) ? "threads" : "post".equals(type) ? "posts" : "comment".equals(type) ? "comments" : null;
        String key = "thread".equals(type) ? "tid" : "post".equals(type) ? "pid" : "id";
        JSONObject item = list == null ? null : Store.find(list, key, id);
        if (item == null)
            return Envelope.error(NOT_FOUND, "内容不存在");
        if (item.optLong("authorid") != req.user.optLong("uid") && req.user.optInt("adminid") <= 0)
            return Envelope.error(NOT_ALLOWED, "没有权限删除");
        Store.remove(list, key, id);
        if ("thread".equals(type))
            Store.remove("posts", "tid", id);
        return Envelope.ok(null);
    }

    /** message, rtype, rid, report_select (1-based reason). */
    private static Reply report(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        int reason = req.intParam("report_select", 0);
        if (req.intParam("rid", 0) <= 0 || reason <= 0)
            return Envelope.error(EMPTY, "请选择举报原因");
        Store.add("reports", new JSONObject().put("uid", req.user.optLong("uid")).put("rtype", param(req, "rtype"))
                .put("rid", req.intParam("rid", 0)).put("report_select", reason).put("message", param(req, "message")));
        return Envelope.ok(null);
    }

    /** fid, message: a moderator application for the forum. */
    private static Reply applyAdmin(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        String message = param(req, "message").trim();
        if (message.isEmpty())
            return Envelope.error(EMPTY, "请填写申请理由");
        int fid = req.intParam("fid", 0);
        if (Store.find("forums", "fid", fid) == null)
            return Envelope.error(NOT_FOUND, "版块不存在");
        Store.add("admin_applications", new JSONObject().put("uid", req.user.optLong("uid")).put("fid", fid)
                .put("message", message));
        return Envelope.ok(null);
    }
}
