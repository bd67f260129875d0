// Part of the stand-in for the app's servers: the account endpoints (account/request/*, AccountApi
// /sy/user/info): password, QQ and Baidu web logins, register, password recovery and change,
// bind/unbind phone by SMS code, logout. Data: "users" {uid, username, email, password, phone,
// usertoken, nickname, vip, verify, adminid, extcredits1, extcredits2, webauth + saltkey (the
// forum's QQ web-login cookies), baidutoken (the Baidu redirect's UserLoginToken)}; SMS codes are
// the ones VerifyApi keeps in "sms_codes" {mobile, type, uid, code}; /standin/sms gives a test the
// last one sent to a phone. Tokens stay valid after logout (the seeded ones are shared by tests).
package standin.api;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Envelope;
import standin.Reply;
import standin.Req;
import standin.Router;
import standin.Store;

public final class AccountApi {
    private static final int PHONE_TAKEN = 2;
    private static final int BAD_CODE = 4;
    private static final int NICKNAME_TAKEN = 5;
    private static final int WEB_LOGIN_FAILED = 6;
    private static final int BAD_OLD_PASSWORD = 7;
    private static final int PHONE_UNKNOWN = 8;
    /** The app shows its own "wrong user name or password" message for this one. */
    private static final int BAD_LOGIN = 10;
    private static final long TOKEN_LIFE = 30L * 24 * 3600;

    private AccountApi() {
    }

    public static void register(Router router) {
        router.register("/sy/user/login", AccountApi::login);
        router.register("/sy/user/webqq", AccountApi::webQq);
        router.register("/sy/user/webbaidu", AccountApi::webBaidu);
        router.register("/sy/user/register", AccountApi::register);
        router.register("/sy/user/recovery", AccountApi::recovery);
        router.register("/sy/user/password", AccountApi::password);
        router.register("/sy/user/checkmobile", AccountApi::checkMobile);
        router.register("/sy/user/bind_phone_by_vcode", AccountApi::bindPhone);
        router.register("/sy/user/unbind_phone_by_vcode", AccountApi::unbindPhone);
        router.register("/sy/user/logout", req -> Envelope.ok(null));
        router.register("/sy/user/info", AccountApi::info);
        router.register("/standin/sms", AccountApi::lastSms);
    }

    /** username is a user name, e-mail or phone (the app lowercases it). */
    private static Reply login(Req req) throws Exception {
        String name = req.param("username", "");
        for (JSONObject user : Store.items("users")) {
            boolean named = name.equalsIgnoreCase(user.optString("username")) || name.equalsIgnoreCase(user.optString("email"))
                    || name.equals(user.optString("phone"));
            if (!name.isEmpty() && named && !user.optString("password").isEmpty())
                return user.optString("password").equals(req.param("password", "")) ? loggedIn(user)
                        : Envelope.error(BAD_LOGIN, "用户名或密码错误");
        }
        return Envelope.error(BAD_LOGIN, "用户名或密码错误");
    }

    private static Reply webQq(Req req) throws Exception {
        String webauth = req.param("webauth", "");
        for (JSONObject user : Store.filter("users", "saltkey", req.param("saltkey", "")))
            if (!webauth.isEmpty() && webauth.equals(user.optString("webauth")))
                return loggedIn(user);
        return Envelope.error(WEB_LOGIN_FAILED, "QQ登录已失效");
    }

    private static Reply webBaidu(Req req) throws Exception {
        String token = req.param("userLoginToken", "");
        JSONObject user = token.isEmpty() ? null : Store.find("users", "baidutoken", token);
        return user == null ? Envelope.error(WEB_LOGIN_FAILED, "百度登录已失效") : loggedIn(user);
    }

    /** mobile, nickname, pwd and salt (the SMS code sent with type "reg"); the phone is the user name. */
    private static Reply register(Req req) throws Exception {
        String mobile = req.param("mobile", "");
        String nickname = req.param("nickname", "");
        if (Store.find("users", "phone", mobile) != null)
            return Envelope.error(PHONE_TAKEN, "该手机号已注册");
        if (Store.find("users", "nickname", nickname) != null)
            return Envelope.error(NICKNAME_TAKEN, "昵称已被使用");
        if (!useCode(lastCode(mobile, "reg"), req.param("salt")))
            return Envelope.error(BAD_CODE, "验证码错误");
        long uid = Store.nextId("users", "uid");
        JSONObject user = new JSONObject().put("uid", uid).put("username", mobile).put("nickname", nickname)
                .put("password", req.param("pwd", "")).put("phone", mobile).put("usertoken", "tok-" + uid);
        Store.add("users", user);
        return loggedIn(user);
    }

    /** mobile, salt (the SMS code sent with type "repwd"), pwd. */
    private static Reply recovery(Req req) throws Exception {
        String mobile = req.param("mobile", "");
        JSONObject user = Store.find("users", "phone", mobile);
        if (user == null)
            return Envelope.error(PHONE_UNKNOWN, "该手机号未绑定账号");
        if (!useCode(lastCode(mobile, "repwd"), req.param("salt")))
            return Envelope.error(BAD_CODE, "验证码错误");
        user.put("password", req.param("pwd", ""));
        return Envelope.ok(null);
    }

    private static Reply password(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        if (!req.user.optString("password").equals(req.param("oldpassword", "")))
            return Envelope.error(BAD_OLD_PASSWORD, "原密码错误");
        String password = req.param("newpassword", "");
        if (password.isEmpty() || !password.equals(req.param("newpassword2")))
            return Envelope.error(BAD_OLD_PASSWORD, "两次输入的密码不一致");
        req.user.put("password", password);
        return Envelope.ok(null);
    }

    private static Reply checkMobile(Req req) throws Exception {
        JSONObject user = Store.find("users", "phone", req.param("mobile", ""));
        if (user == null || req.param("mobile", "").isEmpty())
            return Envelope.error(PHONE_UNKNOWN, "该手机号未绑定账号");
        return Envelope.ok(new JSONObject().put("uid", user.optString("uid")).put("mobile", user.optString("phone")));
    }

    /** Binds the phone the user's code ("code" or "vcode") was sent to; pwd, when sent, becomes the password. */
    private static Reply bindPhone(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        JSONObject code = userCode(req);
        if (code == null)
            return Envelope.error(BAD_CODE, "验证码错误");
        JSONObject owner = Store.find("users", "phone", code.optString("mobile"));
        if (owner != null && owner != req.user)
            return Envelope.error(PHONE_TAKEN, "该手机号已绑定其他账号");
        code.put("used", true);
        req.user.put("phone", code.optString("mobile"));
        if (req.params.containsKey("pwd"))
            req.user.put("password", req.param("pwd"));
        return Envelope.ok(null);
    }

    /** Unbinds the user's phone with a code sent to it. */
    private static Reply unbindPhone(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        JSONObject code = userCode(req);
        if (code == null || !code.optString("mobile").equals(req.user.optString("phone")))
            return Envelope.error(BAD_CODE, "验证码错误");
        code.put("used", true);
        req.user.put("phone", "");
        return Envelope.ok(null);
    }

    /** The user's own profile (the token's user; ismore=0 adds userToken) or the one uid names. */
    private static Reply info(Req req) throws Exception {
        String uid = req.param("uid", "");
        JSONObject user = uid.isEmpty() ? req.user : Store.find("users", "uid", uid);
        if (user == null)
            return uid.isEmpty() ? Envelope.error(Envelope.TOKEN_INVALID, "登录已失效") : Envelope.error(PHONE_UNKNOWN, "用户不存在");
        JSONObject body = new JSONObject();
        for (String field : new String[] {"uid", "nickname", "username", "extcredits1", "extcredits2", "posts", "threads",
                "views", "credits", "adminid", "vip", "verify", "groupid"})
            body.put(field, user.opt(field) == null ? 0 : user.opt(field));
        body.put("mobile", user.optString("phone")).put("customstatus", user.optString("customstatus"))
                .put("bgurl", "").put("isfriend", false).put("medals", new JSONArray()).put("forums", new JSONArray())
                .put("profile", user.optJSONObject("profile") == null ? new JSONObject() : user.optJSONObject("profile"));
        if (user == req.user)
            body.put("userToken", user.optString("usertoken"));
        PersonalApi.profile(req.user, user, body);
        return Envelope.ok(body);
    }

    /** For tests: {code, type} of the last SMS code sent to mobile. */
    private static Reply lastSms(Req req) throws Exception {
        JSONObject last = null;
        for (JSONObject code : Store.filter("sms_codes", "mobile", req.param("mobile", "")))
            last = code;
        return last == null ? Envelope.error(PHONE_UNKNOWN, "no code sent")
                : Envelope.ok(new JSONObject().put("code", last.optString("code")).put("type", last.optString("type")));
    }

    /** The login body the app's LoginResponse, QqLoginResponse and RegisterResponse read. */
    private static Reply loggedIn(JSONObject user) throws Exception {
        if (user.optString("usertoken").isEmpty())
            user.put("usertoken", "tok-" + user.optLong("uid"));
        JSONObject body = new JSONObject();
        body.put("uid", user.optLong("uid")).put("username", user.optString("username"))
                .put("nickname", user.optString("nickname")).put("usertoken", user.optString("usertoken"))
                .put("expires", System.currentTimeMillis() / 1000 + TOKEN_LIFE).put("expires_in", TOKEN_LIFE)
                .put("updatecredit", false).put("ext1", 0).put("ext2", 0)
                .put("extcredits1", user.optInt("extcredits1")).put("extcredits2", user.optInt("extcredits2"))
                .put("adminid", user.optInt("adminid")).put("vip", user.optInt("vip")).put("verify", user.optInt("verify"));
        return Envelope.ok(body);
    }

    /** The last code issued for mobile and type (VerifyApi: only that one is valid), or null. */
    private static JSONObject lastCode(String mobile, String type) {
        JSONObject last = null;
        for (JSONObject code : Store.filter("sms_codes", "mobile", mobile))
            if (type.equals(code.optString("type")))
                last = code;
        return last;
    }

    /** True when code is the unused text of entry; the entry is used up then. */
    private static boolean useCode(JSONObject entry, String code) throws Exception {
        if (entry == null || entry.optBoolean("used") || !entry.optString("code").equals(code))
            return false;
        entry.put("used", true);
        return true;
    }

    /** The still valid bind code ("code" or "vcode") the logged-in user was sent, or null. */
    private static JSONObject userCode(Req req) {
        String text = req.param("code", req.param("vcode", ""));
        for (JSONObject code : Store.filter("sms_codes", "uid", req.user.optLong("uid"))) {
            JSONObject last = lastCode(code.optString("mobile"), code.optString("type"));
            if (code == last && !code.optBoolean("used") && code.optString("code").equals(text) && !text.isEmpty())
                return code;
        }
        return null;
    }
}
