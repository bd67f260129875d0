// Part of the stand-in for the app's servers: what an endpoint sends back.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public final class Reply {
    final int status;
    final String contentType;
    final byte[] data;
    /** Set for envelopes: the server adds stime, skey and newpm before sending. */
    final JSONObject envelope;
    /** Extra response headers (e.g. Content-Range). */
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int status, String contentType, byte[] data, JSONObject envelope) {
        this.status = status;
        this.contentType = contentType;
        this.data = data;
        this.envelope = envelope;
    }

    static Reply envelope(JSONObject envelope) {
        return new Reply(200, "application/json; charset=utf-8", null, envelope);
    }

    /** JSON sent as it is (JSONObject or JSONArray), no envelope fields added. */
    public static Reply json(Object json) {
        return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8), null);
    }

    /** Plain text with status 200 (e.g. the forum upload's attachment id). */
    public static Reply text(String text) {
        return status(200, text);
    }

    /** Bytes as they are, with status 200 (e.g. an image). */
    public static Reply data(String contentType, byte[] data) {
        return new Reply(200, contentType, data, null);
    }

    /** The bytes of data from offset on, as a 206 answer with its Content-Range "bytes a-b/total". */
    public static Reply partial(String contentType, byte[] data, int offset) {
        Reply reply = new Reply(206, contentType, Arrays.copyOfRange(data, offset, data.length), null);
        reply.headers.put("Content-Range", "bytes " + offset + "-" + (data.length - 1) + "/" + data.length);
        return reply;
    }

    public static Reply status(int status, String text) {
        return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), null);
    }
}
