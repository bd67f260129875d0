// Part of the stand-in for the app's servers: the SMS verification codes the app asks for
// (view/VerificationCodeView through personalcenter/request/BindPhoneRequest): binding a phone to
// the logged-in user, and resetting a password by phone. No SMS goes out: each code is kept in
// "sms_codes" {mobile, type, uid, code} for the endpoints that check it. Data: "users" (phone).
package standin.api;

import java.util.Random;

import org.json.JSONObject;

import standin.Envelope;
import standin.Req;
import standin.Reply;
import standin.Router;
import standin.Store;

public final class VerifyApi {
    private static final int BAD_PHONE = 1;
    private static final int PHONE_TAKEN = 2;
    private static final int PHONE_UNKNOWN = 3;
    private static final Random RANDOM = new Random();

    private VerifyApi() {
    }

    public static void register(Router router) {
        router.register("/sy/user/send_phone_bind_code", VerifyApi::bindCode);
        router.register("/sy/user/getsalt", VerifyApi::resetCode);
    }

    /** A code to bind mobile to the logged-in user; a phone another user has is refused. */
    private static Reply bindCode(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        String mobile = req.param("mobile", "");
        if (!mobile.matches("1\\d{10}"))
            return Envelope.error(BAD_PHONE, "手机号码格式不正确");
        JSONObject owner = Store.find("users", "phone", mobile);
        if (owner != null && owner.optLong("uid") != req.user.optLong("uid"))
            return Envelope.error(PHONE_TAKEN, "该手机号已绑定其他账号");
        return issue(mobile, req.param("type", "bind"), req.user.optLong("uid"));
    }

    /** A code to reset the password of the user whose phone is mobile (type "repwd"), or to register a new phone (type "reg"). */
    private static Reply resetCode(Req req) throws Exception {
        String mobile = req.param("mobile", "");
        if (!mobile.matches("1\\d{10}"))
            return Envelope.error(BAD_PHONE, "手机号码格式不正确");
        JSONObject owner = Store.find("users", "phone", mobile);
        if ("reg".equals(req.param("type")))
            return owner != null ? Envelope.error(PHONE_TAKEN, "该手机号已注册") : issue(mobile, "reg", 0);
        if (owner == null)
            return Envelope.error(PHONE_UNKNOWN, "该手机号未绑定账号");
        return issue(mobile, req.param("type", "repwd"), owner.optLong("uid"));
    }

    /** Keeps a new code; for one phone and type the last code issued is the valid one. */
    private static Reply issue(String mobile, String type, long uid) throws Exception {
        JSONObject code = new JSONObject();
        code.put("mobile", mobile);
        code.put("type", type);
        code.put("uid", uid);
        code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        Store.add("sms_codes", code);
        return Envelope.ok(null);
    }
}
