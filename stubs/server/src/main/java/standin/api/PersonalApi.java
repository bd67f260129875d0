// Part of the stand-in for the app's servers: the personal-centre endpoints (personalcenter/request/*,
// mydynamic/request/MyGuideRequest): profile edit, credit log, flower (visitor) log, sending a flower,
// a user's threads and replies, and the profile fields /sy/user/info adds for these screens (profile()).
// Data: "users" {…, views (flowers got), grouptitle (level name), customstatus (title), profile {bio,
// gender, birthyear, birthmonth, birthday}, medals [image url], forums [fid]}, "credit_logs" {uid, title,
// dateline, extcredits1, extcredits2}, "flower_logs" {uid (who got it), vuid, nickname, dateline},
// "threads" / "posts" / "forums" (shared with ForumApi), "friends" (SocialApi).
package standin.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Envelope;
import standin.Reply;
import standin.Req;
import standin.Router;
import standin.Store;

public final class PersonalApi {
    private static final int FAILED = 1;
    private static final int NO_USER = 8;
    private static final int PAGE = 20;

    private PersonalApi() {
    }

    public static void register(Router router) {
        router.register("/sy/user/profile", PersonalApi::saveProfile);
        router.register("/sy/user/creditlog", req -> ownList(req, "credit_logs"));
        router.register("/sy/user/viewlog", req -> ownList(req, "flower_logs"));
        router.register("/sy/user/views", PersonalApi::sendFlower);
        router.register("/sy/user/myguide", PersonalApi::myGuide);
    }

    /**
     * What /sy/user/info shows on these screens besides the account fields: the level name, whether
     * the viewer has user as a friend, the medals and the joined forums {fid, name, image}.
     */
    public static void profile(JSONObject viewer, JSONObject user, JSONObject body) throws Exception {
        body.put("grouptitle", user.optString("grouptitle"));
        body.put("isfriend", viewer != null && SocialApi.isFriend(viewer.optLong("uid"), user.optLong("uid")));
        JSONArray medals = new JSONArray();
        JSONArray images = user.optJSONArray("medals");
        for (int i = 0; images != null && i < images.length(); i++)
            medals.put(new JSONObject().put("image", images.optString(i)));
        body.put("medals", medals);
        JSONArray forums = new JSONArray();
        JSONArray fids = user.optJSONArray("forums");
        for (int i = 0; fids != null && i < fids.length(); i++) {
            JSONObject forum = Store.find("forums", "fid", fids.opt(i));
            if (forum != null)
                forums.put(new JSONObject().put("fid", forum.optInt("fid")).put("name", forum.optString("name"))
                        .put("image", forum.optString("icon")));
        }
        body.put("forums", forums);
    }

    /** bio, gender (0 secret, 1 male, 2 female), birthyear, birthmonth, birthday (all 0: secret). */
    private static Reply saveProfile(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        int gender = req.intParam("gender", 0);
        if (gender < 0 || gender > 2)
            return Envelope.error(FAILED, "性别不正确");
        req.user.put("profile", new JSONObject().put("bio", SocialApi.text(req, "bio")).put("gender", gender)
                .put("birthyear", req.intParam("birthyear", 0)).put("birthmonth", req.intParam("birthmonth", 0))
                .put("birthday", req.intParam("birthday", 0)));
        return Envelope.ok(null);
    }

    /** The logged-in user's entries of a log list, newest first, page by page (count per page). */
    private static Reply ownList(Req req, String list) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        List<JSONObject> items = newestFirst(Store.filter(list, "uid", req.user.optLong("uid")));
        return Envelope.ok(Store.page(items, req.intParam("page", 1), req.intParam("count", PAGE)));
    }

    /** A flower for touid: it counts into their views and their flower log. */
    private static Reply sendFlower(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        JSONObject target = Store.find("users", "uid", req.param("touid", ""));
        if (target == null)
            return Envelope.error(NO_USER, "用户不存在");
        if (target == req.user)
            return Envelope.error(FAILED, "不能给自己送花");
        target.put("views", target.optInt("views") + 1);
        Store.add("flower_logs", new JSONObject().put("uid", target.optLong("uid")).put("vuid", req.user.optLong("uid"))
                .put("nickname", req.user.optString("nickname")).put("dateline", System.currentTimeMillis() / 1000));
        return Envelope.ok(null);
    }

    /** type thread|reply of user uid (the logged-in user without uid), newest first, 20 a page. */
    private static Reply myGuide(Req req) throws Exception {
        String uid = req.param("uid", req.user == null ? "" : req.user.optString("uid"));
        JSONObject author = Store.find("users", "uid", uid);
        if (author == null)
            return uid.isEmpty() ? Envelope.error(Envelope.TOKEN_INVALID, "请先登录") : Envelope.error(NO_USER, "用户不存在");
        boolean replies = "reply".equals(SocialApi.text(req, "type"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject item : newestFirst(Store.filter(replies ? "posts" : "threads", "authorid", uid))) {
            JSONObject thread = replies ? Store.find("threads", "tid", item.optInt("tid")) : item;
            if (thread == null)
                continue;
            JSONObject forum = Store.find("forums", "fid", thread.optInt("fid"));
            JSONArray images = item.optJSONArray("images");
            out.add(new JSONObject().put("tid", thread.optInt("tid")).put("pid", item.optInt("pid"))
                    .put("dateline", item.optLong("dateline")).put("title", thread.optString("subject"))
                    .put("author", author.optString("nickname")).put("authorid", author.optLong("uid"))
                    .put("special", thread.optInt("special"))
                    .put("message", replies ? words(item.optString("message")) : item.optString("desc"))
                    .put("views", thread.optInt("views")).put("replies", thread.optInt("replies"))
                    .put("recommend_add", thread.optInt("recommend_add"))
                    .put("forumname", forum == null ? "" : forum.optString("name"))
                    .put("description", replies ? thread.optString("desc") : "")
                    .put("images", images == null ? new JSONArray() : images)
                    .put("vip", author.optInt("vip")).put("verify", author.optInt("verify")));
        }
        return Envelope.ok(Store.page(out, req.intParam("page", 1), PAGE));
    }

    /**
     * A stored post body's words, as a list row shows them: its <text> blocks one a line, without
     * images, videos and hide marks, a [url] as its label.
     */
    private static String words(String message) {
        StringBuilder out = new StringBuilder();
        for (String block : message.split("</text>")) {
            String text = block.replace("<text>", "")
                    .replaceAll("(?s)<(image|video)>.*?</\\1>|<hide>|\\[url=[^\\]]*\\]|\\[/url\\]", "").trim();
            if (!text.isEmpty())
                out.append(out.length() > 0 ? "\n" : "").append(text);
        }
        return out.toString();
    }

    static List<JSONObject> newestFirst(List<JSONObject> items) {
        items.sort((a, b) -> Long.compare(b.optLong("dateline"), a.optLong("dateline")));
        return items;
    }
}
