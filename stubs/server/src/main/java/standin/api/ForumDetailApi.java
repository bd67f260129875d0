// Part of the stand-in for the app's servers: a thread's page and what is done on it — the posts
// of a thread (paged, by author, in either order, with their inline comments, attachments and the
// poll), a post's comments and new ones, liking, voting, new threads and a thread as favourite.
// (Replies are UploadApi's forum/newreply, deleting and reporting ForumApi's.)
// Data: "threads" (ForumApi), "posts" {pid, tid, fid, first, authorid, author, dateline (s),
// subject, message (content markup), images (aid list "1,2"), soundurl, soundwidth}, "comments"
// {id, pid, tid, authorid, author, comment, dateline, replyAuthorid, replyAuthor}, "polls" {tid,
// maxchoices, expired, options [{polloptionid, polloption, votes}], voters [uid]}, "attachments"
// (UploadApi). Kept here: "thread_likes" {tid, uid}, "favorites" {uid, id, idtype, dateline}.
package standin.api;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Envelope;
import standin.Reply;
import standin.Req;
import standin.Router;
import standin.Store;

public final class ForumDetailApi {
    private static final int NOT_FOUND = 1;
    private static final int NOT_ALLOWED = 2;
    private static final int EMPTY = 3;
    private static final int PAGE_SIZE = 20;

    private ForumDetailApi() {
    }

    public static void register(Router router) {
        router.register("/sy/forum/viewthread", ForumDetailApi::viewThread);
        router.register("/sy/forum/comment", ForumDetailApi::comments);
        router.register("/sy/forum/newcomment", ForumDetailApi::newComment);
        router.register("/sy/forum/newthread", ForumDetailApi::newThread);
        router.register("/sy/forum/recommend", ForumDetailApi::recommend);
        router.register("/sy/forum/vote", ForumDetailApi::vote);
        router.register("/sy/user/addfavorite", ForumDetailApi::addFavorite);
    }

    /** Text params come url-encoded once more (BaseRequest.addEncodedParam). */
    private static String param(Req req, String name) throws Exception {
        return URLDecoder.decode(req.param(name, ""), "UTF-8");
    }

    private static long uid(Req req) {
        return req.user == null ? 0 : req.user.optLong("uid");
    }

    static String name(JSONObject user) {
        return user.optString("nickname", user.optString("username"));
    }

    /**
     * The thread's posts, first post first, then by pid. A thread whose first post is not kept gets
     * one made from the thread (pid 100000 + tid, not stored): its desc (or subject) and images.
     */
    private static List<JSONObject> posts(JSONObject thread) throws Exception {
        List<JSONObject> posts = Store.filter("posts", "tid", thread.optInt("tid"));
        posts.sort((a, b) -> a.optInt("first") != b.optInt("first") ? b.optInt("first") - a.optInt("first")
                : Long.compare(a.optLong("pid"), b.optLong("pid")));
        if (posts.isEmpty() || posts.get(0).optInt("first") != 1) {
            StringBuilder message = new StringBuilder("<text>" + thread.optString("desc", thread.optString("subject")) + "</text>");
            JSONArray images = thread.optJSONArray("images");
            for (int i = 0; images != null && i < images.length(); i++)
                message.append("<text><image>").append(images.optString(i)).append("</image></text>");
            posts.add(0, new JSONObject().put("pid", 100000 + thread.optInt("tid")).put("tid", thread.optInt("tid"))
                    .put("fid", thread.optInt("fid")).put("first", 1).put("authorid", thread.optLong("authorid"))
                    .put("author", thread.optString("author")).put("dateline", thread.optLong("dateline"))
                    .put("subject", thread.optString("subject")).put("message", message.toString()));
        }
        return posts;
    }

    private static JSONObject commentBody(JSONObject c) throws Exception {
        return new JSONObject().put("id", c.optInt("id")).put("pid", c.optInt("pid")).put("tid", c.optInt("tid"))
                .put("author", c.optString("author")).put("authorid", c.optLong("authorid"))
                .put("dateline", c.optLong("dateline")).put("comment", c.optString("comment"))
                .put("replyAuthorid", c.optLong("replyAuthorid")).put("replyAuthor", c.optString("replyAuthor"));
    }

    private static JSONObject postBody(JSONObject post, int position) throws Exception {
        JSONArray comments = new JSONArray();
        for (JSONObject c : Store.filter("comments", "pid", post.optInt("pid")))
            comments.put(commentBody(c));
        JSONArray attachments = new JSONArray();
        for (String aid : post.optString("images").split(",")) {
            JSONObject a = aid.trim().isEmpty() ? null : Store.find("attachments", "aid", aid.trim());
            if (a != null)
                attachments.put(new JSONObject().put("aid", a.optInt("aid")).put("pid", post.optInt("pid"))
                        .put("tid", post.optInt("tid")).put("uid", a.optLong("uid"))
                        .put("url", "https://content-api.example/standin/img/attachment" + a.optInt("aid") + ".png")
                        .put("attachment", a.optString("filename")));
        }
        return new JSONObject().put("pid", post.optInt("pid")).put("tid", post.optInt("tid"))
                .put("fid", post.optInt("fid")).put("first", post.optInt("first")).put("position", position)
                .put("subject", post.optString("subject")).put("message", post.optString("message"))
                .put("author", post.optString("author")).put("authorid", post.optLong("authorid"))
                .put("dateline", post.optLong("dateline")).put("comment", comments.length())
                .put("total", comments.length()).put("soundurl", post.optString("soundurl"))
                .put("soundwidth", post.optInt("soundwidth")).put("postcomment", comments)
                .put("attachments", attachments);
    }

    /**
     * tid, ordertype (0 oldest first, 1 newest first), authorid (only that author's posts), page:
     * {thread, ads, posts}; 20 posts a page, pageno is the page asked for.
     */
    private static Reply viewThread(Req req) throws Exception {
        int tid = req.intParam("tid", 0);
        JSONObject thread = Store.find("threads", "tid", tid);
        if (thread == null)
            return Envelope.error(50003, "帖子不存在或已被删除");
        List<JSONObject> all = posts(thread);
        List<JSONObject> shown = new ArrayList<>();
        int authorId = req.intParam("authorid", 0);
        for (JSONObject post : all)
            if (authorId <= 0 || post.optLong("authorid") == authorId)
                shown.add(post);
        if (req.intParam("ordertype", 0) == 1)
            Collections.reverse(shown);
        int page = Math.max(req.intParam("page", 1), 1);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < shown.size() && i < page * PAGE_SIZE; i++)
            list.put(postBody(shown.get(i), all.indexOf(shown.get(i))));

        JSONObject forum = Store.find("forums", "fid", thread.optInt("fid"));
        List<JSONObject> likes = Store.filter("thread_likes", "tid", tid);
        boolean liked = false;
        for (JSONObject like : likes)
            liked |= like.optLong("uid") == uid(req);
        JSONObject body = new JSONObject().put("tid", tid).put("fid", thread.optInt("fid"))
                .put("kaid", forum == null ? 0 : forum.optInt("kaid")).put("authorid", thread.optLong("authorid"))
                .put("author", thread.optString("author")).put("replies", Math.max(all.size() - 1, 0))
                .put("views", thread.optInt("views")).put("special", thread.optInt("special"))
                .put("digest", thread.optInt("digest")).put("highlight", thread.optInt("highlight"))
                .put("closed", thread.optInt("closed")).put("heats", thread.optInt("heats"))
                .put("name", forum == null ? "" : forum.optString("name"))
                .put("url", "http://bbs.forum.example/thread-" + tid + "-1-1.html").put("price", thread.optInt("price"))
                .put("pageno", page).put("recommend_add", likes.size()).put("isrecommend", liked).put("pinurl", "");
        JSONObject poll = Store.find("polls", "tid", tid);
        if (poll != null) {
            JSONArray voters = poll.optJSONArray("voters");
            boolean voted = false;
            for (int i = 0; voters != null && i < voters.length(); i++)
                voted |= voters.optLong(i) == uid(req);
            boolean open = !poll.optBoolean("expired");
            int total = 0;
            JSONArray options = poll.optJSONArray("options");
            for (int i = 0; i < options.length(); i++)
                total += options.getJSONObject(i).optInt("votes");
            JSONArray out = new JSONArray();
            for (int i = 0; i < options.length(); i++) {
                JSONObject o = options.getJSONObject(i);
                out.put(new JSONObject().put("polloptionid", o.optInt("polloptionid"))
                        .put("polloption", o.optString("polloption")).put("votes", o.optInt("votes"))
                        .put("percent", String.format("%.2f", total == 0 ? 0.0 : 100.0 * o.optInt("votes") / total))
                        .put("imginfo", new JSONArray()));
            }
            body.put("allowvote", open && !voted && req.user != null).put("allowvotethread", open)
                    .put("maxchoices", poll.optInt("maxchoices", 1))
                    .put("voterscount", voters == null ? 0 : voters.length()).put("polloptions", out);
        }
        return Envelope.ok(new JSONObject().put("thread", body).put("ads", new JSONArray()).put("posts", list));
    }

    /** pid, page: the post's comments (20 a page), oldest first, as a JSON array. */
    private static Reply comments(Req req) throws Exception {
        List<JSONObject> comments = Store.filter("comments", "pid", req.intParam("pid", 0));
        JSONArray page = Store.page(comments, req.intParam("page", 1), PAGE_SIZE);
        JSONArray out = new JSONArray();
        for (int i = 0; i < page.length(); i++)
            out.put(commentBody(page.getJSONObject(i)));
        return Envelope.ok(out);
    }

    /** tid, pid, message, replyAuthorid: a comment on post pid, optionally answering someone. */
    private static Reply newComment(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        String message = param(req, "message").trim();
        if (message.isEmpty())
            return Envelope.error(EMPTY, "请输入内容");
        JSONObject post = Store.find("posts", "pid", req.intParam("pid", 0));
        if (post == null)
            return Envelope.error(NOT_FOUND, "回复不存在");
        JSONObject comment = new JSONObject().put("id", Store.nextId("comments", "id")).put("pid", post.optInt("pid"))
                .put("tid", post.optInt("tid")).put("authorid", uid(req)).put("author", name(req.user))
                .put("comment", message).put("dateline", System.currentTimeMillis() / 1000);
        JSONObject replied = Store.find("users", "uid", req.intParam("replyAuthorid", 0));
        if (replied != null)
            comment.put("replyAuthorid", replied.optLong("uid")).put("replyAuthor", name(replied));
        Store.add("comments", comment);
        return Envelope.ok(null);
    }

    /** fid, subject, message, images: a new thread with its first post: {tid, fid}. */
    private static Reply newThread(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        int fid = req.intParam("fid", 0);
        if (Store.find("forums", "fid", fid) == null)
            return Envelope.error(NOT_FOUND, "版块不存在");
        String subject = param(req, "subject").trim();
        String message = param(req, "message").trim();
        if (subject.isEmpty() || message.isEmpty())
            return Envelope.error(EMPTY, "标题和内容不能为空");
        long tid = Store.nextId("threads", "tid");
        long now = System.currentTimeMillis() / 1000;
        Store.add("threads", new JSONObject().put("tid", tid).put("fid", fid).put("subject", subject)
                .put("author", name(req.user)).put("authorid", uid(req)).put("dateline", now));
        Store.add("posts", new JSONObject().put("pid", Store.nextId("posts", "pid")).put("tid", tid).put("fid", fid)
                .put("first", 1).put("authorid", uid(req)).put("author", name(req.user)).put("dateline", now)
                .put("subject", subject).put("message", "<text>" + message + "</text>")
                .put("images", param(req, "images")));
        return Envelope.ok(new JSONObject().put("tid", tid).put("fid", fid));
    }

    /** tid: the logged-in user likes the thread, once. */
    private static Reply recommend(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        int tid = req.intParam("tid", 0);
        if (Store.find("threads", "tid", tid) == null)
            return Envelope.error(NOT_FOUND, "帖子不存在");
        for (JSONObject like : Store.filter("thread_likes", "tid", tid))
            if (like.optLong("uid") == uid(req))
                return Envelope.error(NOT_ALLOWED, "你已经赞过了");
        Store.add("thread_likes", new JSONObject().put("tid", tid).put("uid", uid(req)));
        return Envelope.ok(null);
    }

    /** tid, pollanswers ("3,5"): one vote per user, at most maxchoices options, while the poll is open. */
    private static Reply vote(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        JSONObject poll = Store.find("polls", "tid", req.intParam("tid", 0));
        if (poll == null || poll.optBoolean("expired"))
            return Envelope.error(NOT_ALLOWED, "投票已结束");
        JSONArray voters = poll.optJSONArray("voters");
        for (int i = 0; voters != null && i < voters.length(); i++)
            if (voters.optLong(i) == uid(req))
                return Envelope.error(NOT_ALLOWED, "你已投过票");
        String[] answers = param(req, "pollanswers").split(",");
        if (answers[0].isEmpty() || answers.length > poll.optInt("maxchoices", 1))
            return Envelope.error(EMPTY, "请选择投票选项");
        JSONArray options = poll.getJSONArray("options");
        for (String answer : answers)
            for (int i = 0; i < options.length(); i++)
                if (String.valueOf(options.getJSONObject(i).optInt("polloptionid")).equals(answer.trim()))
                    options.getJSONObject(i).put("votes", options.getJSONObject(i).optInt("votes") + 1);
        if (voters == null)
            poll.put("voters", voters = new JSONArray());
        voters.put(uid(req));
        return Envelope.ok(null);
    }

    /** id, idtype ("thread"): kept in the user's favourites, once. */
    private static Reply addFavorite(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        String idtype = param(req, "idtype");
        int id = req.intParam("id", 0);
        if ("thread".equals(idtype) && Store.find("threads", "tid", id) == null)
            return Envelope.error(NOT_FOUND, "帖子不存在");
        for (JSONObject fav : Store.filter("favorites", "uid", uid(req)))
            if (fav.optInt("id") == id && idtype.equals(fav.optString("idtype")))
                return Envelope.error(NOT_ALLOWED, "已经收藏过了");
        Store.add("favorites", new JSONObject().put("uid", uid(req)).put("id", id).put("idtype", idtype)
                .put("dateline", System.currentTimeMillis() / 1000));
        return Envelope.ok(null);
    }
}
