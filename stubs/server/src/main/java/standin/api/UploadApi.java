// Part of the stand-in for the app's servers: the file uploads of net/FileUploader — the avatar
// (AvatarUploader), the forum's image attachment (ImageUploader, a Discuz mobile module answering
// a plain number) and the reply with a voice file (uploadSigned to forum/newreply, whose fields
// come inside the token). Data: "users" (the avatar goes to the user), "attachments", "posts".
package standin.api;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONObject;

import standin.Envelope;
import standin.Reply;
import standin.Req;
import standin.Router;
import standin.Store;

public final class UploadApi {
    /** The salt ImageUploader hashes into its "hash" field. */
    private static final String HASH_SALT = "HASH_SALT_PLACEHOLDER";
    private static final int MAX_IMAGE_BYTES = 2 * 1024 * 1024;
    private static final int FAILED = 1;

    private UploadApi() {
    }

    public static void register(Router router) {
        router.register("/sy/avatar/upload", UploadApi::avatar);
        router.register("/api/mobile/index.php", UploadApi::forumUpload);
        router.register("/sy/forum/newreply", UploadApi::newReply);
    }

    /** Filedata becomes the logged-in user's avatar: body {uid, avatar, size}. */
    private static Reply avatar(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        Req.Upload file = req.files.get("Filedata");
        if (file == null || file.data.length == 0)
            return Envelope.error(FAILED, "没有上传文件");
        req.user.put("avatar", file.filename);
        req.user.put("avatarsize", file.data.length);
        return Envelope.ok(new JSONObject().put("uid", req.user.optLong("uid"))
                .put("avatar", file.filename).put("size", file.data.length));
    }

    /**
     * module=forumupload: the new attachment id, or the error numbers ImageUploadCallback knows:
     * -2 failed (no file, unknown uid), -3 too big, -7 not an image type, -10 wrong hash.
     */
    private static Reply forumUpload(Req req) throws Exception {
        if (!"forumupload".equals(req.param("module")))
            return Reply.status(404, "no module " + req.param("module"));
        Req.Upload file = req.files.get("Filedata");
        String uid = req.param("uid", "");
        if (file == null || Store.find("users", "uid", uid) == null)
            return Reply.text("-2");
        if (!hash(hash(HASH_SALT).substring(8) + uid).equals(req.param("hash")))
            return Reply.text("-10");
        if (file.contentType == null || !file.contentType.matches("image/.*|application/x-(jpg|png|bmp|img)"))
            return Reply.text("-7");
        if (file.data.length > MAX_IMAGE_BYTES)
            return Reply.text("-3");
        long aid = Store.nextId("attachments", "aid");
        Store.add("attachments", new JSONObject().put("aid", aid).put("fid", req.intParam("fid", 0))
                .put("uid", Long.parseLong(uid)).put("filename", file.filename).put("size", file.data.length));
        return Reply.text(String.valueOf(aid));
    }

    /** A reply to thread tid (voice file optional): body {tid, fid, ext1, ext2}. */
    private static Reply newReply(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        int tid = req.intParam("tid", 0);
        JSONObject thread = Store.find("threads", "tid", tid);
        Req.Upload voice = req.files.get("Filedata");
        // As a form (NewReplyRequest) the text params come url-encoded once more; inside the
        // upload's token they come plain.
        String message = req.param("message", "");
        String images = req.param("images", "");
        if (voice == null) {
            message = java.net.URLDecoder.decode(message, "UTF-8");
            images = java.net.URLDecoder.decode(images, "UTF-8");
        }
        long pid = Store.nextId("posts", "pid");
        JSONObject post = new JSONObject().put("pid", pid).put("tid", tid)
                .put("fid", thread == null ? 0 : thread.optInt("fid")).put("authorid", req.user.optLong("uid"))
                .put("author", ForumDetailApi.name(req.user)).put("dateline", System.currentTimeMillis() / 1000)
                .put("message", "<text>" + message + "</text>").put("images", images);
        if (voice != null)
            post.put("voice", voice.filename).put("voicesize", voice.data.length)
                    .put("soundurl", "https://content-api.example/standin/voice/" + pid + ".amr").put("soundwidth", 1);
        Store.add("posts", post);
        return Envelope.ok(new JSONObject().put("tid", tid).put("fid", thread == null ? 0 : thread.optInt("fid"))
                .put("ext1", 0).put("ext2", 0));
    }

    private static String hash(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
