// Part of the stand-in for the app's servers: the home tab's endpoints (hot games, forum groups,
// recommended apps, carousel, nav buttons, ads and their report pings, the launch recommendation
// and the content lists) and the placeholder images their data points at. Data: data.json "games",
// "forumgroups" (fids into "forums"), "apps" (recommend: 1), "carousels", "navs", "ads",
// "recommend" and "contents".
package standin.api;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Envelope;
import standin.Reply;
import standin.Req;
import standin.Router;
import standin.Store;

public final class HomeApi {
    /** Hot games per page (the app asks again only after a full page). */
    private static final int GAME_PAGE = 30;

    private HomeApi() {
    }

    public static void register(Router router) {
        router.register("/sy/game/list", HomeApi::games);
        router.register("/sy/forum/home", HomeApi::forumGroups);
        router.register("/sy/search/tshow", HomeApi::recommendedApps);
        router.register("/v1/carousel/list", HomeApi::carousels);
        router.register("/v1/nav/list", HomeApi::navs);
        router.register("/v1/ad/info", HomeApi::ad);
        router.register("/v1/ad/census", req -> Reply.text("ok"));
        router.register("/v1/app/index", HomeApi::launchRecommend);
        router.register("/v1/content/list", HomeApi::contents);
        router.registerPrefix("/standin/img/", HomeApi::image);
    }

    /** type "hot": the games, most expected ("exp") first, a page of 30. */
    private static Reply games(Req req) throws Exception {
        List<JSONObject> games = Store.items("games");
        if ("hot".equals(req.param("type")))
            games.sort((a, b) -> Integer.compare(b.optInt("exp"), a.optInt("exp")));
        return Envelope.ok(Store.page(games, req.intParam("page", 1), GAME_PAGE));
    }

    /** The groups with their forums: [{gid, groupname, forums: [{name, fid, kaid, kuid, icon}]}]. */
    private static Reply forumGroups(Req req) throws Exception {
        JSONArray body = new JSONArray();
        for (JSONObject group : Store.items("forumgroups")) {
            JSONArray forums = new JSONArray();
            JSONArray fids = group.optJSONArray("fids");
            for (int i = 0; fids != null && i < fids.length(); i++) {
                JSONObject forum = Store.find("forums", "fid", fids.get(i));
                if (forum == null)
                    continue;
                JSONObject item = new JSONObject();
                item.put("name", forum.optString("name", forum.optString("softname")));
                item.put("fid", forum.optInt("fid"));
                item.put("kaid", forum.optInt("kaid"));
                item.put("kuid", forum.optInt("kuid"));
                item.put("icon", forum.optString("icon"));
                forums.put(item);
            }
            body.put(new JSONObject().put("gid", group.optInt("gid")).put("groupname", group.optString("groupname"))
                    .put("forums", forums));
        }
        return Envelope.ok(body);
    }

    /** The apps marked recommend, as the search header lists them. */
    private static Reply recommendedApps(Req req) throws Exception {
        JSONArray body = new JSONArray();
        for (JSONObject app : Store.filter("apps", "recommend", 1)) {
            JSONObject item = new JSONObject();
            item.put("kuid", app.optInt("kuid"));
            item.put("softname", app.optString("name"));
            item.put("gametype", app.optString("gametype"));
            item.put("icon", app.optString("icon"));
            item.put("softsize", app.optInt("size"));
            item.put("pagename", app.optString("package"));
            item.put("downloadurl", app.optString("down_url"));
            item.put("versioncode", app.optInt("version_code"));
            item.put("version", app.optString("version_name"));
            body.put(item);
        }
        return Envelope.ok(body);
    }

    private static Reply carousels(Req req) throws Exception {
        return Envelope.ok(new JSONArray(Store.filter("carousels", "carousel_id", req.param("carousel_id", ""))));
    }

    private static Reply navs(Req req) throws Exception {
        return Envelope.ok(new JSONObject().put("list", new JSONArray(Store.filter("navs", "nav_id", req.param("nav_id", "")))));
    }

    /** The ad of the asked type, or an empty object when there is none. */
    private static Reply ad(Req req) throws Exception {
        JSONObject ad = Store.find("ads", "ad_type", req.param("ad_type", ""));
        return Envelope.ok(ad == null ? new JSONObject() : ad);
    }

    /**
     * The splash ads and the floating ad; each star's image is asked for the screen's density
     * bucket ("type", 1 to 4).
     */
    private static Reply launchRecommend(Req req) throws Exception {
        JSONObject recommend = Store.root().optJSONObject("recommend");
        JSONObject body = new JSONObject(recommend == null ? "{\"stars\":[],\"suspend\":[]}" : recommend.toString());
        JSONArray stars = body.optJSONArray("stars");
        for (int i = 0; stars != null && i < stars.length(); i++) {
            JSONObject star = stars.getJSONObject(i);
            star.put("img", star.optString("img") + "?type=" + req.intParam("type", 1));
        }
        return Envelope.ok(body);
    }

    /** A page of the contents of one category (cate_id), or of all: {list: [...]}. */
    private static Reply contents(Req req) throws Exception {
        String cate = req.param("cate_id");
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : Store.items("contents"))
            if (cate == null || cate.equals(item.optString("cate_id")))
                found.add(item);
        JSONArray page = Store.page(found, req.intParam("page", 1), req.intParam("pagesize", 20));
        return Envelope.ok(new JSONObject().put("list", page));
    }

    /** /standin/img/NAME: a 96-pixel square PNG of one colour made from NAME. */
    private static Reply image(Req req) throws Exception {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color((req.path.hashCode() * 0x9E3779B1) & 0xFFFFFF));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Reply.data("image/png", out.toByteArray());
    }
}
