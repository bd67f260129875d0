// Part of the stand-in for the app's servers: the search page's new games and ads (search/newshow),
// the user's favourites (user/myfavorite, user/delfavorite) and the ranking boards (rank/list).
// Data: "games" (ForumApi), "search_ads" {id, type, subject, img, url}, "favorites" {favid?, uid,
// id, idtype, dateline} (ForumDetailApi adds to it), "forum_favorites" {favid?, uid, fid, dateline}
// (ForumApi adds to it), "users" {extcredits1 (gold), extcredits2 (moe), views (flowers),
// rankbest {type: best rank}}. Favourites get their favid when first listed.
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

public final class SearchApi {
    private static final int NOT_FOUND = 1;
    private static final int PAGE = 20;
    private static final int NEW_GAMES = 5;
    private static final int RANKED = 100;

    private SearchApi() {
    }

    public static void register(Router router) {
        router.register("/sy/search/newshow", SearchApi::newShow);
        router.register("/sy/user/myfavorite", SearchApi::myFavorite);
        router.register("/sy/user/delfavorite", SearchApi::delFavorite);
        router.register("/sy/rank/list", SearchApi::rankList);
    }

    /** {ads: [{id, type, subject, img, url}], newgame: the newest games}; both always present. */
    private static Reply newShow(Req req) throws Exception {
        JSONArray ads = new JSONArray();
        for (JSONObject ad : Store.items("search_ads"))
            ads.put(ad);
        List<JSONObject> games = Store.items("games");
        games.sort((a, b) -> Long.compare(b.optLong("dateline"), a.optLong("dateline")));
        JSONArray newGames = new JSONArray();
        for (JSONObject game : games.subList(0, Math.min(NEW_GAMES, games.size())))
            newGames.put(new JSONObject().put("kuid", game.optInt("kuid")).put("fid", game.optInt("fid"))
                    .put("kaid", game.optInt("kaid")).put("dateline", game.optLong("dateline"))
                    .put("subject", game.optString("subject")).put("gametype", game.optString("gametype"))
                    .put("icon", game.optString("icon")).put("size", game.optLong("size"))
                    .put("downurl", game.optString("downurl")));
        return Envelope.ok(new JSONObject().put("ads", ads).put("newgame", newGames));
    }

    /** The favourite's favid, given one (unique over both lists) when it has none yet. */
    private static int favid(JSONObject fav) throws Exception {
        if (!fav.has("favid"))
            fav.put("favid", Math.max(Store.nextId("favorites", "favid"), Store.nextId("forum_favorites", "favid")));
        return fav.optInt("favid");
    }

    /** idtype thread|forum: the user's favourites of that kind, newest first, 20 a page. */
    private static Reply myFavorite(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        long uid = req.user.optLong("uid");
        boolean forums = "forum".equals(URLDecoder.decode(req.param("idtype", ""), "UTF-8"));
        List<JSONObject> out = new ArrayList<>();
        if (forums) {
            for (JSONObject fav : PersonalApi.newestFirst(Store.filter("forum_favorites", "uid", uid))) {
                JSONObject forum = Store.find("forums", "fid", fav.optInt("fid"));
                if (forum == null)
                    continue;
                int fid = forum.optInt("fid");
                out.add(new JSONObject().put("favid", favid(fav)).put("dateline", fav.optLong("dateline"))
                        .put("title", forum.optString("name")).put("idtype", "forum").put("id", fid)
                        .put("kaid", forum.optInt("kaid")).put("views", 0)
                        .put("recommend_add", Store.filter("forum_favorites", "fid", fid).size())
                        .put("todayposts", 0).put("desc", "").put("images", new JSONArray().put(forum.optString("icon"))));
            }
        } else {
            for (JSONObject fav : PersonalApi.newestFirst(Store.filter("favorites", "uid", uid))) {
                JSONObject thread = "thread".equals(fav.optString("idtype"))
                        ? Store.find("threads", "tid", fav.optInt("id")) : null;
                if (thread == null)
                    continue;
                JSONObject author = Store.find("users", "uid", thread.optLong("authorid"));
                JSONArray images = thread.optJSONArray("images");
                out.add(new JSONObject().put("favid", favid(fav)).put("dateline", fav.optLong("dateline"))
                        .put("title", thread.optString("subject")).put("author", thread.optString("author"))
                        .put("authorid", thread.optLong("authorid")).put("idtype", "thread")
                        .put("id", thread.optInt("tid")).put("kaid", 0).put("views", thread.optInt("views"))
                        .put("recommend_add", thread.optInt("recommend_add")).put("todayposts", 0)
                        .put("desc", thread.optString("desc")).put("images", images == null ? new JSONArray() : images)
                        .put("vip", author == null ? 0 : author.optInt("vip"))
                        .put("verify", author == null ? 0 : author.optInt("verify")));
            }
        }
        return Envelope.ok(Store.page(out, req.intParam("page", 1), PAGE));
    }

    /** favid: one of the user's thread or forum favourites goes. */
    private static Reply delFavorite(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        int favid = req.intParam("favid", 0);
        for (String list : new String[] {"favorites", "forum_favorites"}) {
            JSONArray items = Store.list(list);
            for (int i = items.length() - 1; i >= 0; i--) {
                JSONObject fav = items.getJSONObject(i);
                if (fav.has("favid") && fav.optInt("favid") == favid && fav.optLong("uid") == req.user.optLong("uid")) {
                    items.remove(i);
                    return Envelope.ok(null);
                }
            }
        }
        return Envelope.error(NOT_FOUND, "收藏不存在");
    }

    /**
     * type ext1 (gold) | ext2 (moe) | views (flowers): {int: the user's value, now: their rank (0 not
     * ranked), his: their best rank so far (0 none), list: [{uid, nickname, val}] of users with a
     * value, highest first}.
     */
    private static Reply rankList(Req req) throws Exception {
        String type = URLDecoder.decode(req.param("type", ""), "UTF-8");
        String field = "ext1".equals(type) ? "extcredits1" : "ext2".equals(type) ? "extcredits2"
                : "views".equals(type) ? "views" : null;
        if (field == null)
            return Envelope.error(NOT_FOUND, "没有这个榜单");
        List<JSONObject> ranked = new ArrayList<>();
        for (JSONObject user : Store.items("users"))
            if (user.optInt(field) > 0)
                ranked.add(user);
        ranked.sort((a, b) -> b.optInt(field) - a.optInt(field));
        ranked = ranked.subList(0, Math.min(RANKED, ranked.size()));
        JSONArray list = new JSONArray();
        for (JSONObject user : ranked)
            list.put(new JSONObject().put("uid", user.optLong("uid"))
                    .put("nickname", user.optString("nickname", user.optString("username"))).put("val", user.optInt(field)));
        int now = req.user == null ? 0 : ranked.indexOf(req.user) + 1;
        int his = 0;
        if (req.user != null) {
            JSONObject best = req.user.optJSONObject("rankbest");
            if (best == null)
                req.user.put("rankbest", best = new JSONObject());
            his = best.optInt(type);
            if (now > 0 && (his == 0 || now < his))
                best.put(type, his = now);
        }
        return Envelope.ok(new JSONObject().put("int", req.user == null ? 0 : req.user.optInt(field))
                .put("now", now).put("his", his).put("list", list));
    }
}
