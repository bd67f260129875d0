// Part of the stand-in for the app's servers: their common answer {ret, msg, stime, skey, newpm, body}.
package standin;

import org.json.JSONObject;

/**
 * As lib/request/JsonResultTask and net/AuthProtocol read it: body is parsed only for ret 0 (or
 * 31011); ret -11 or 1000 make the app send once more; ret 13, 41004, 9 or 14 log it out. The
 * server fills stime/skey (the sign key of the request's type: version, value) and newpm.
 */
public final class Envelope {
    public static final int OK = 0;
    public static final int KEY_INVALID = -11;
    public static final int TOKEN_INVALID = 13;

    private Envelope() {
    }

    public static Reply ok(Object body) {
        JSONObject envelope = base(OK, "");
        Store.put(envelope, "body", body == null ? JSONObject.NULL : body);
        return Reply.envelope(envelope);
    }

    public static Reply error(int ret, String msg) {
        return Reply.envelope(base(ret, msg));
    }

    private static JSONObject base(int ret, String msg) {
        JSONObject envelope = new JSONObject();
        Store.put(envelope, "ret", ret);
        Store.put(envelope, "msg", msg);
        return envelope;
    }

    /** Adds what the server issues itself, unless the endpoint set it. */
    static void finish(JSONObject envelope, Req req) {
        JSONObject key = Store.key(req.keyType);
        if (!envelope.has("stime"))
            Store.put(envelope, "stime", key.optInt("version"));
        if (!envelope.has("skey"))
            Store.put(envelope, "skey", key.optString("value"));
        if (!envelope.has("newpm"))
            Store.put(envelope, "newpm", req.user == null ? 0 : Store.unreadMessages(req.user.optLong("uid")));
    }
}
