// Part of the stand-in for the app's servers: stands in for the offer-wall SDK's server
// (com.baidu.tryplaybox.sdk): set/info, the task list / my tasks / task info pages and the task
// reports, on the SDK's own port 10004. Data: data.json "offerwall" {publishers, tasks, devices, states}.
package standin.api;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Reply;
import standin.Req;
import standin.Router;
import standin.Store;

/**
 * The SDK's protocol: every request carries the headers APPAGENT
 * "Android_<publishid>_<version>_<imei>_<time>_<nonce>_<model>", P (the package name) and APPKEY
 * (the device's skey), both sealed with salt = last 4 digits of time + nonce, and IMSI; its "sign"
 * is md5 over "k=v" of {plat, version, imei, time, publishid, package_name, imsi} and the posted
 * params, keys in ascending order. Answers are Base64 of {ret, msg, stime, skey, body}; skey is the
 * device's key, issued at set/info. ret 801 = wrong key (the answer carries the right one). Pages
 * talk back through window.TryplayboxSDK.listenEvent with {"mt", "d"}; d = 32 chars whose odd
 * positions hold the key, then the payload sealed with that key.
 */
public final class OfferWallApi {
    /** The SDK's set/info address names this port. */
    public static final int PORT = 10004;

    private static final int OK = 0;
    private static final int ERROR = 1;
    private static final int KEY_EXPIRED = 801;
    private static final SecureRandom RANDOM = new SecureRandom();

    private OfferWallApi() {
    }

    public static void register(Router router) {
        router.register("/api/v1/set/info", OfferWallApi::setInfo);
        router.register("/api/v1/task/list", req -> page(req, "list"));
        router.register("/api/v1/task/mine", req -> page(req, "mine"));
        router.register("/api/v1/task/info", req -> page(req, "info"));
        router.register("/api/v1/task/receive", req -> report(req, 0, 1));
        router.register("/api/v1/task/do", req -> report(req, 1, 4));
    }

    /** A caller as its headers name it; null fields when the headers are missing or malformed. */
    private static final class Caller {
        String publishId;
        String imei;
        String salt;
        String error;
        JSONObject device;
    }

    /** Registers the device of a known publisher and gives it the two list addresses. */
    private static Reply setInfo(Req req) throws Exception {
        Caller caller = caller(req, true);
        if (caller.error != null)
            return answer(ERROR, caller.error, caller.device, null);
        JSONObject body = new JSONObject();
        body.put("task_list_url", base(req) + "/api/v1/task/list");
        body.put("user_list_url", base(req) + "/api/v1/task/mine");
        return answer(OK, "", caller.device, body);
    }

    /** receive moves a task from status 0 to 1, do from 1 (or 4 again) to 4, keeping "params". */
    private static Reply report(Req req, int from, int to) throws Exception {
        Caller caller = caller(req, false);
        if (caller.error != null)
            return answer(ERROR, caller.error, caller.device, null);
        String key = open(req.headers.getOrDefault("appkey", ""), caller.salt);
        if (!caller.device.optString("skey").equals(key))
            return answer(KEY_EXPIRED, "key expired", caller.device, null);
        JSONObject task = task(req.intParam("task_id", 0));
        if (task == null)
            return answer(ERROR, "任务不存在", caller.device, null);
        JSONObject state = state(caller, task.optInt("task_id"));
        int status = state.optInt("status");
        if (status != from && !(to == 4 && status == 4))
            return answer(ERROR, to == 1 ? "任务已领取" : "请先领取任务", caller.device, null);
        state.put("status", to);
        if (req.param("params") != null)
            state.put("params", req.param("params"));
        return answer(OK, "", caller.device, new JSONObject());
    }

    /** The HTML pages; each task row / the info page sends its event with the payload sealed. */
    private static Reply page(Req req, String which) throws Exception {
        Caller caller = caller(req, false);
        if (caller.error != null)
            return Reply.status(403, caller.error);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head>");
        if (which.equals("info")) {
            JSONObject task = task(req.intParam("task_id", 0));
            if (task == null)
                return Reply.status(404, "no task");
            JSONObject info = new JSONObject();
            info.put("skey", caller.device.optString("skey"));
            for (String field : new String[] {"task_id", "task_name", "app_package", "app_version_code", "do_after_time"})
                info.put(field, task.get(field));
            info.put("app_file_url", base(req) + "/standin/apk/" + task.optString("app_file")); // DownloadApi
            info.put("task_receive_url", base(req) + "/api/v1/task/receive");
            info.put("task_do_url", base(req) + "/api/v1/task/do");
            info.put("status", state(caller, task.optInt("task_id")).optInt("status"));
            html.append("<body data-event=\"").append(event("task_info", info))
                    .append("\" onload=\"TryplayboxSDK.listenEvent(document.body.dataset.event)\">")
                    .append("<h3>").append(task.optString("task_name")).append("</h3><p>")
                    .append(task.optString("task_desc")).append("</p></body></html>");
        } else {
            html.append("<body><ul>");
            JSONArray tasks = section().getJSONArray("tasks");
            for (int i = 0; i < tasks.length(); i++) {
                JSONObject task = tasks.getJSONObject(i);
                int status = state(caller, task.optInt("task_id")).optInt("status");
                if (which.equals("mine") && status == 0)
                    continue;
                JSONObject enter = new JSONObject();
                enter.put("skey", caller.device.optString("skey"));
                enter.put("task_info_url", base(req) + "/api/v1/task/info?task_id=" + task.optInt("task_id"));
                html.append("<li data-event=\"").append(event("enter_info", enter))
                        .append("\" onclick=\"TryplayboxSDK.listenEvent(this.dataset.event)\">")
                        .append(task.optString("task_name")).append(" +").append(task.optInt("reward")).append("</li>");
            }
            html.append("</ul></body></html>");
        }
        return Reply.data("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reads and checks the headers and the sign. set/info registers an unknown device of a known
     * publisher (with a new skey); the other calls need a registered device.
     */
    private static Caller caller(Req req, boolean register) throws Exception {
        Caller caller = new Caller();
        String[] agent = req.headers.getOrDefault("appagent", "").split("_", 7);
        if (agent.length < 7 || !agent[0].equals("Android")) {
            caller.error = "缺少请求头";
            return caller;
        }
        caller.publishId = agent[1];
        caller.imei = agent[3];
        caller.salt = agent[4].substring(Math.max(agent[4].length() - 4, 0)) + agent[5];
        caller.device = device(caller);
        TreeMap<String, String> signed = new TreeMap<>();
        if (req.method.equals("POST"))
            signed.putAll(req.params);
        signed.remove("sign");
        signed.put("plat", "Android");
        signed.put("version", agent[2]);
        signed.put("imei", caller.imei);
        signed.put("time", agent[4]);
        signed.put("publishid", caller.publishId);
        signed.put("package_name", open(req.headers.getOrDefault("p", ""), caller.salt));
        // an IMSI the SDK holds as null goes out as an empty header but is signed as the text "null"
        String imsi = req.headers.getOrDefault("imsi", "");
        boolean signOk = false;
        for (String held : imsi.isEmpty() ? new String[] {"", "null"} : new String[] {imsi}) {
            signed.put("imsi", held);
            StringBuilder text = new StringBuilder();
            for (Map.Entry<String, String> e : signed.entrySet())
                text.append(e.getKey()).append('=').append(e.getValue());
            signOk |= md5(text.toString()).equals(req.param("sign"));
        }
        if (!signOk)
            caller.error = "签名错误";
        else if (findPublisher(caller.publishId) == null)
            caller.error = "发布站不存在";
        else if (caller.device == null && !register)
            caller.error = "设备未注册";
        else if (caller.device == null) {
            caller.device = new JSONObject();
            caller.device.put("publishid", caller.publishId);
            caller.device.put("imei", caller.imei);
            caller.device.put("skey", randomText(16));
            section().getJSONArray("devices").put(caller.device);
        }
        return caller;
    }

    private static JSONObject section() {
        return Store.root().optJSONObject("offerwall");
    }

    private static JSONObject findPublisher(String publishId) throws Exception {
        return findIn("publishers", "publishid", publishId, null, null);
    }

    private static JSONObject device(Caller caller) throws Exception {
        return findIn("devices", "publishid", caller.publishId, "imei", caller.imei);
    }

    private static JSONObject task(int taskId) throws Exception {
        return findIn("tasks", "task_id", String.valueOf(taskId), null, null);
    }

    /** The caller's state of a task, made with status 0 on first use. */
    private static JSONObject state(Caller caller, int taskId) throws Exception {
        JSONArray states = section().getJSONArray("states");
        for (int i = 0; i < states.length(); i++) {
            JSONObject s = states.getJSONObject(i);
            if (s.optString("publishid").equals(caller.publishId) && s.optString("imei").equals(caller.imei)
                    && s.optInt("task_id") == taskId)
                return s;
        }
        JSONObject s = new JSONObject();
        s.put("publishid", caller.publishId);
        s.put("imei", caller.imei);
        s.put("task_id", taskId);
        s.put("status", 0);
        states.put(s);
        return s;
    }

    private static JSONObject findIn(String list, String field, String value, String field2, String value2)
            throws Exception {
        JSONArray items = section().getJSONArray(list);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (item.optString(field).equals(value) && (field2 == null || item.optString(field2).equals(value2)))
                return item;
        }
        return null;
    }

    private static String base(Req req) {
        return "http://" + req.headers.getOrDefault("host", "127.0.0.1:" + PORT);
    }

    private static Reply answer(int ret, String msg, JSONObject device, Object body) throws Exception {
        JSONObject envelope = new JSONObject();
        envelope.put("ret", ret);
        envelope.put("msg", msg);
        envelope.put("stime", System.currentTimeMillis() / 1000);
        envelope.put("skey", device == null ? "" : device.optString("skey"));
        envelope.put("body", body == null ? JSONObject.NULL : body);
        return Reply.text(Base64.getEncoder().encodeToString(envelope.toString().getBytes(StandardCharsets.UTF_8)));
    }

    /** encodeURIComponent of {"mt": mt, "d": keyblock + payload sealed with the key}. */
    private static String event(String mt, JSONObject payload) throws Exception {
        String key = randomText(16);
        StringBuilder block = new StringBuilder();
        for (int i = 0; i < 16; i++)
            block.append(randomText(1)).append(key.charAt(i));
        JSONObject message = new JSONObject();
        message.put("mt", mt);
        message.put("d", block + seal(payload.toString(), key));
        return URLEncoder.encode(message.toString(), "UTF-8").replace("+", "%20");
    }

    // The SDK's cipher (utils.CryptoUtils): keyA = md5(md5(key)[0:16]), keyB = md5(md5(key)[16:32]);
    // text = salt4 + Base64(RC4(keyA + md5(keyA + salt4), 10 chars + md5(data + keyB)[0:16] + data)).

    static String seal(String data, String key) throws Exception {
        String[] keys = keys(key);
        String salt = randomText(4);
        byte[] plain = ("0000000000" + md5(data + keys[1]).substring(0, 16) + data).getBytes(StandardCharsets.UTF_8);
        return salt + Base64.getEncoder().encodeToString(rc4(plain, keys[0] + md5(keys[0] + salt)));
    }

    /** The sealed text's data, or "" when it does not open with this key. */
    static String open(String text, String key) throws Exception {
        if (text.length() < 4)
            return "";
        String[] keys = keys(key);
        String salt = text.substring(0, 4);
        String body = text.substring(4);
        while (body.length() % 4 != 0)
            body += "=";
        byte[] sealed;
        try {
            sealed = Base64.getDecoder().decode(body);
        } catch (IllegalArgumentException e) {
            return "";
        }
        String plain = new String(rc4(sealed, keys[0] + md5(keys[0] + salt)), StandardCharsets.UTF_8);
        if (plain.length() < 26)
            return "";
        String data = plain.substring(26);
        return plain.substring(10, 26).equals(md5(data + keys[1]).substring(0, 16)) ? data : "";
    }

    private static String[] keys(String key) throws Exception {
        String k = md5(key);
        return new String[] {md5(k.substring(0, 16)), md5(k.substring(16))};
    }

    private static byte[] rc4(byte[] data, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        int[] box = new int[256];
        for (int i = 0; i < 256; i++)
            box[i] = i;
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + box[i] + (k[i % k.length] & 0xFF)) % 256;
            int t = box[i];
            box[i] = box[j];
            box[j] = t;
        }
        byte[] out = new byte[data.length];
        for (int n = 0, x = 0, y = 0; n < data.length; n++) {
            x = (x + 1) % 256;
            y = (y + box[x]) % 256;
            int t = box[x];
            box[x] = box[y];
            box[y] = t;
            out[n] = (byte) (data[n] ^ box[(box[x] + box[y]) % 256]);
        }
        return out;
    }

    static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
            hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static String randomText(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++)
            out.append(chars.charAt(RANDOM.nextInt(chars.length())));
        return out.toString();
    }
}
