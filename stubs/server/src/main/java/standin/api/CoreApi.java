// Part of the stand-in for the app's servers: the endpoints the app's start and request layer call
// (app/down, ver/newtask, search/index) and /standin/answer, which answers with the status and
// text a test names. Data: data.json "apps" (promoted: 1 = offered at start), "newtasks" (by
// softmd5), "forums" (softname; with "games", "gifts", "forum_favorites") and "threads" (subject).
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

public final class CoreApi {
    private static final int NO_TASK = 1;

    private CoreApi() {
    }

    public static void register(Router router) {
        router.register("/v1/app/down", CoreApi::appDown);
        router.register("/sy/ver/newtask", CoreApi::newTask);
        router.register("/sy/search/index", CoreApi::search);
        router.register("/standin/answer", req -> Reply.status(req.intParam("status", 200), req.param("text", "")));
    }

    /** The promoted apps: {list: [{name, icon, down_url, package, version_code, version_name}]}. */
    private static Reply appDown(Req req) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject app : Store.filter("apps", "promoted", 1)) {
            JSONObject item = new JSONObject();
            for (String field : new String[] {"name", "icon", "down_url", "package", "version_code", "version_name"})
                item.put(field, app.optString(field));
            list.put(item);
        }
        return Envelope.ok(new JSONObject().put("list", list));
    }

    /** The app a package's md5config (or a deep link's id) names: {subject, icon, downurl, pagename}. */
    private static Reply newTask(Req req) throws Exception {
        JSONObject task = Store.find("newtasks", "softmd5", req.param("softmd5", ""));
        if (task == null)
            return Envelope.error(NO_TASK, "no task for this package");
        JSONObject body = new JSONObject();
        for (String field : new String[] {"subject", "icon", "downurl", "pagename"})
            body.put(field, task.optString(field));
        return Envelope.ok(body);
    }

    /**
     * A found forum as the search lists it: its game's package, download and size ("games" by fid),
     * today's threads, how many keep it as favourite and its gifts ("gifts" by forumid).
     */
    private static JSONObject searchForum(JSONObject forum) throws Exception {
        int fid = forum.optInt("fid");
        JSONObject game = Store.find("games", "fid", fid);
        long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
        int todayPosts = 0;
        for (JSONObject thread : Store.filter("threads", "fid", fid))
            if (thread.optLong("dateline") >= today)
                todayPosts++;
        return new JSONObject().put("fid", fid).put("softname", forum.optString("softname", forum.optString("name")))
                .put("icon", forum.optString("icon")).put("kaid", forum.optInt("kaid")).put("kuid", forum.optInt("kuid"))
                .put("softidentify", game == null ? "" : game.optString("pagename"))
                .put("downloadurl", game == null ? "" : game.optString("downurl"))
                .put("softsize", game == null ? 0 : game.optLong("size")).put("todayposts", todayPosts)
                .put("favtimes", Store.filter("forum_favorites", "fid", fid).size())
                .put("kacount", Store.filter("gifts", "forumid", fid).size());
    }

    /** type "game": forums whose softname holds wd; otherwise threads whose subject holds wd. */
    private static Reply search(Req req) throws Exception {
        // The app url-encodes wd before the form encodes it again.
        String wd = URLDecoder.decode(req.param("wd", ""), "UTF-8");
        boolean games = "game".equals(req.param("type"));
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : Store.items(games ? "forums" : "threads"))
            if (item.optString(games ? "softname" : "subject").contains(wd))
                found.add(item);
        JSONArray page = Store.page(found, req.intParam("page", 1), req.intParam("count", 20));
        for (int i = 0; games && i < page.length(); i++)
            page.put(i, searchForum(page.getJSONObject(i)));
        JSONObject body = new JSONObject();
        body.put("forums", games ? page : new JSONArray());
        body.put("threads", games ? new JSONArray() : page);
        return Envelope.ok(body);
    }
}
