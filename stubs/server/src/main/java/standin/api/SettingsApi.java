// Part of the stand-in for the app's servers: the installed-game lookup (sy/search/find) and the
// voice files of replies (https://content-api.example/standin/voice/<file>, ranged GET for resume).
// Data: data.json "games" (pagename, versioncode).
package standin.api;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Envelope;
import standin.Reply;
import standin.Req;
import standin.Router;
import standin.Store;

public final class SettingsApi {
    /** Size of every voice file served. */
    public static final int VOICE_SIZE = 6000;

    private SettingsApi() {
    }

    public static void register(Router router) {
        router.register("/sy/search/find", SettingsApi::find);
        router.registerPrefix("/standin/voice/", SettingsApi::voice);
    }

    /**
     * pagename: "pkg,versionCode,versionName,label" entries joined by "|" (url-encoded by the app).
     * Answers the forum games among those packages: [{name, icon, version, pagename, fid, kaid}].
     */
    private static Reply find(Req req) throws Exception {
        JSONArray body = new JSONArray();
        for (String entry : URLDecoder.decode(req.param("pagename", ""), "UTF-8").split("\\|")) {
            JSONObject game = Store.find("games", "pagename", entry.split(",")[0]);
            if (game == null)
                continue;
            body.put(new JSONObject().put("name", game.optString("subject")).put("icon", game.optString("icon"))
                    .put("version", game.optInt("versioncode")).put("pagename", game.optString("pagename"))
                    .put("fid", game.optInt("fid")).put("kaid", game.optInt("kaid")));
        }
        return Envelope.ok(body);
    }

    /** The voice file named by the path; "Range: bytes=N-" answers the rest from N (206). */
    private static Reply voice(Req req) {
        byte[] data = content(req.path);
        String range = req.headers.getOrDefault("range", "");
        if (range.startsWith("bytes="))
            return Reply.partial("audio/amr", data, Integer.parseInt(range.substring(6, range.indexOf('-'))));
        return Reply.data("audio/amr", data);
    }

    /** The bytes served for a path (tests compare the saved file with them). */
    public static byte[] content(String path) {
        byte[] name = path.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[VOICE_SIZE];
        for (int i = 0; i < VOICE_SIZE; i++)
            data[i] = (byte) (name[i % name.length] * 7 + i);
        return data;
    }
}
