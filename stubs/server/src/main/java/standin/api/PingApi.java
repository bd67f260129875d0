// Part of the stand-in for the app's servers: a trivial endpoint showing the frame's use.
package standin.api;

import org.json.JSONObject;

import standin.Envelope;
import standin.Req;
import standin.Router;

public final class PingApi {
    private PingApi() {
    }

    public static void register(Router router) {
        // Answers with the host, the params it received and the logged-in user's uid (0 if none).
        router.register("/standin/ping", req -> {
            JSONObject body = new JSONObject();
            body.put("host", req.host);
            body.put("params", new JSONObject(req.params));
            body.put("uid", req.user == null ? 0 : req.user.optLong("uid"));
            return Envelope.ok(body);
        });
    }
}
