// Part of the stand-in for the app's servers: the gift (game code) endpoints of gift/api and
// mygift/request: the gift home, lists, search, detail, obtaining a code (with its daily limit,
// VIP, credits, captcha and phone-code checks), spare "tao" codes, the material form, the user's
// codes, the reminder check, and the activity-code exchange (/sy/hd/ma).
// Data: "users" may carry giftlimit (codes a day, default DAILY_LIMIT); "gifts" {fid, forumid, kaid, title, litpic, info, desc, arcurl, startime, endtime (s),
// status (only fixed ones: 2 tao, 4 vip, 5 guess; otherwise from the times), hot, istaot,
// extcredits1/2 (cost: gold or moe), tao_ext1, mobilebind, sendmsg, checkcapth, material,
// materialsel, isvip, taot_time, hd_*}, "gift_codes" {fid, code, uid (0 = free), time},
// "gift_ads" (home carousel feed items), "activity_codes" {hdma, hdid, note, exp1, exp2, uid}.
// Kept here: "captchas" {verifystr, answer, used}, "gift_forms" {uid, fid, fields}; phone codes
// go to "sms_codes" {mobile, type "gift", uid, fid, code} (a test reads them with /standin/sms),
// and /standin/captcha?verifystr= gives a test a captcha's answer.
package standin.api;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Envelope;
import standin.Reply;
import standin.Req;
import standin.Router;
import standin.Store;

public final class GiftApi {
    /** Codes one user may obtain per day, unless the user has "giftlimit". */
    static final int DAILY_LIMIT = 5;
    private static final int NO_GIFT = 1;
    private static final int NOT_OPEN = 2;
    private static final int NO_STOCK = 3;
    private static final int ALREADY = 4;
    private static final int LIMIT = 5;
    private static final int NOT_VIP = 6;
    private static final int NO_CREDITS = 7;
    private static final int BAD_CAPTCHA = 8;
    private static final int BAD_CODE = 9;
    private static final int BAD_PHONE = 10;
    private static final int BAD_ACTIVITY_CODE = 11;
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final Random RANDOM = new Random();

    private GiftApi() {
    }

    public static void register(Router router) {
        router.register("/sy/ka/index", GiftApi::index);
        router.register("/sy/ka/list", GiftApi::list);
        router.register("/sy/search/ka", GiftApi::search);
        router.register("/sy/ka/info", GiftApi::info);
        router.register("/sy/ka/receive", GiftApi::receive);
        router.register("/sy/ka/capth", GiftApi::captcha);
        router.register("/sy/ka/getsalt", GiftApi::salt);
        router.register("/sy/ka/taot", GiftApi::tao);
        router.register("/sy/ka/fatinfo", GiftApi::form);
        router.register("/sy/ka/mine", GiftApi::mine);
        router.register("/sy/ka/check", GiftApi::check);
        router.register("/sy/hd/ma", GiftApi::activityCode);
        router.register("/standin/captcha.png", GiftApi::captchaImage);
        router.register("/standin/captcha", req -> {
            JSONObject c = Store.find("captchas", "verifystr", req.param("verifystr", ""));
            return c == null ? Envelope.error(BAD_CAPTCHA, "no captcha") : Envelope.ok(new JSONObject().put("answer", c.optString("answer")));
        });
    }

    /** The app url-encodes its text params once more (BaseRequest.addEncodedParam). */
    private static String param(Req req, String name) throws Exception {
        return URLDecoder.decode(req.param(name, ""), "UTF-8");
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Fixed statuses stay; otherwise 0 order before the start, 3 end after it, else 1 draw. */
    static int status(JSONObject gift) {
        if (gift.has("status"))
            return gift.optInt("status");
        return now() < gift.optLong("startime") ? 0 : now() > gift.optLong("endtime") ? 3 : 1;
    }

    private static List<JSONObject> codes(Object fid) {
        return Store.filter("gift_codes", "fid", fid);
    }

    private static int sent(Object fid) {
        int n = 0;
        for (JSONObject code : codes(fid))
            if (code.optLong("uid") != 0)
                n++;
        return n;
    }

    /** The list entry (GiftItem): total and send count the gift's codes. */
    private static JSONObject item(JSONObject gift) throws Exception {
        JSONObject item = new JSONObject();
        for (String field : new String[] {"fid", "title", "litpic", "extcredits1", "extcredits2", "tao_ext1", "startime", "endtime"})
            item.put(field, gift.opt(field) == null ? "" : gift.opt(field));
        return item.put("status", status(gift)).put("total", codes(gift.opt("fid")).size()).put("send", sent(gift.opt("fid")));
    }

    private static JSONArray items(List<JSONObject> gifts) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject gift : gifts)
            out.put(item(gift));
        return out;
    }

    /** type=hot: {ads: gift_ads, kalist: the gifts marked hot}. */
    private static Reply index(Req req) throws Exception {
        return Envelope.ok(new JSONObject().put("ads", Store.list("gift_ads")).put("kalist", items(Store.filter("gifts", "hot", 1))));
    }

    /** A page of the gifts of forum fid (0 = all), of game fkaid when given: {forum?, kalist}. */
    private static Reply list(Req req) throws Exception {
        int fid = req.intParam("fid", 0);
        int kaid = req.intParam("fkaid", 0);
        List<JSONObject> gifts = new ArrayList<>();
        for (JSONObject gift : Store.items("gifts"))
            if ((fid <= 0 || gift.optInt("forumid") == fid) && (kaid <= 0 || gift.optInt("kaid") == kaid))
                gifts.add(gift);
        JSONObject body = new JSONObject().put("kalist", items(page(gifts, req)));
        JSONObject forum = fid > 0 ? Store.find("forums", "fid", fid) : null;
        return Envelope.ok(forum == null ? body : body.put("forum", forum));
    }

    private static List<JSONObject> page(List<JSONObject> gifts, Req req) {
        int count = req.intParam("count", 20);
        int from = Math.max(req.intParam("page", 1) - 1, 0) * count;
        return gifts.subList(Math.min(from, gifts.size()), Math.min(from + count, gifts.size()));
    }

    /** The gifts whose title holds wd, a page of them as an array. */
    private static Reply search(Req req) throws Exception {
        String wd = param(req, "wd");
        List<JSONObject> gifts = new ArrayList<>();
        for (JSONObject gift : Store.items("gifts"))
            if (!wd.isEmpty() && gift.optString("title").contains(wd))
                gifts.add(gift);
        return Envelope.ok(items(page(gifts, req)));
    }

    /** Codes the user obtained today. */
    private static int today(JSONObject user) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        int n = 0;
        for (JSONObject code : Store.filter("gift_codes", "uid", user.optLong("uid")))
            if (code.optLong("time") >= start.getTimeInMillis() / 1000)
                n++;
        return n;
    }

    private static JSONObject ownCode(JSONObject user, Object fid) {
        for (JSONObject code : codes(fid))
            if (user != null && code.optLong("uid") == user.optLong("uid"))
                return code;
        return null;
    }

    /** The gift page, with the user's state: sendstatus, mobile/mobilestatus, maxtoday/nexttime. */
    private static Reply info(Req req) throws Exception {
        JSONObject gift = Store.find("gifts", "fid", req.param("fid", ""));
        if (gift == null)
            return Envelope.error(NO_GIFT, "礼包不存在");
        JSONObject body = item(gift);
        for (String field : new String[] {"info", "desc", "arcurl", "type", "hd_txt", "hd_url"})
            body.put(field, gift.optString(field));
        for (String field : new String[] {"istaot", "mobilebind", "sendmsg", "checkcapth", "material", "isvip", "fatvip", "taot_time",
                "hd_type", "hd_typeid", "ext1", "ext2", "draw", "doom"})
            body.put(field, gift.optInt(field));
        JSONObject user = req.user;
        String phone = user == null ? "" : user.optString("phone");
        body.put("sendstatus", ownCode(user, gift.opt("fid")) != null ? 1 : 0).put("mobile", phone).put("mobilestatus", phone.isEmpty() ? 0 : 1);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);
        tomorrow.set(Calendar.MINUTE, 0);
        boolean limit = user != null && today(user) >= user.optInt("giftlimit", DAILY_LIMIT);
        body.put("maxtoday", limit ? 1 : 0).put("nexttime", limit ? tomorrow.getTimeInMillis() / 1000 : 0);
        JSONArray materials = gift.optJSONArray("materialsel");
        body.put("materialsel", materials == null ? new JSONArray() : materials);
        List<JSONObject> abouts = new ArrayList<>();
        for (JSONObject other : Store.filter("gifts", "forumid", gift.optInt("forumid")))
            if (other != gift && abouts.size() < 3)
                abouts.add(other);
        return Envelope.ok(body.put("abouts", items(abouts)));
    }

    /**
     * Hands out the gift's next free code (a tao gift: one already handed out, which stays its
     * owner's). Checks in order: login, gift open, VIP, already obtained, daily limit, captcha
     * (verifystr + verifyCode), phone code (salt), stock, then the cost: extcredits1 in gold or
     * else extcredits2 in moe (tao_ext1 gold for a tao gift).
     */
    private static Reply receive(Req req) throws Exception {
        JSONObject user = req.user;
        if (user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        JSONObject gift = Store.find("gifts", "fid", req.param("fid", ""));
        if (gift == null)
            return Envelope.error(NO_GIFT, "礼包不存在");
        Object fid = gift.opt("fid");
        int status = status(gift);
        boolean tao = status == 2;
        if (status != 1 && !tao)
            return Envelope.error(NOT_OPEN, "礼包当前不可领取");
        if (gift.optInt("isvip") == 2 && user.optInt("vip") <= 0)
            return Envelope.error(NOT_VIP, "该礼包仅限VIP用户领取");
        if (!tao && ownCode(user, fid) != null)
            return Envelope.error(ALREADY, "你已领取过该礼包");
        if (!tao && today(user) >= user.optInt("giftlimit", DAILY_LIMIT))
            return Envelope.error(LIMIT, "今日领取已达上限");
        if (gift.optInt("checkcapth") == 1) {
            JSONObject captcha = Store.find("captchas", "verifystr", param(req, "verifystr").replace("\\/", "/"));
            if (captcha == null || captcha.optBoolean("used") || !captcha.optString("answer").equalsIgnoreCase(param(req, "verifyCode")))
                return Envelope.error(BAD_CAPTCHA, "验证码错误");
            captcha.put("used", true);
        }
        JSONObject sms = null;
        if (gift.optInt("mobilebind") == 1 && (gift.optInt("sendmsg") == 1 || user.optString("phone").isEmpty())) {
            for (JSONObject code : Store.filter("sms_codes", "uid", user.optLong("uid")))
                if ("gift".equals(code.optString("type")) && String.valueOf(fid).equals(code.optString("fid")))
                    sms = code;
            if (sms == null || sms.optBoolean("used") || !sms.optString("code").equals(param(req, "salt")))
                return Envelope.error(BAD_CODE, "短信验证码错误");
        }
        JSONObject code = null;
        List<JSONObject> pool = codes(fid);
        if (tao)
            Collections.shuffle(pool, RANDOM);
        for (JSONObject c : pool)
            if (code == null && (c.optLong("uid") != 0) == tao)
                code = c;
        if (code == null)
            return Envelope.error(NO_STOCK, tao ? "暂无可淘的号" : "礼包已领完");
        int gold = tao ? gift.optInt("tao_ext1") : gift.optInt("extcredits1");
        int moe = tao ? 0 : gift.optInt("extcredits2");
        if (gold > 0 && user.optInt("extcredits1") >= gold)
            user.put("extcredits1", user.optInt("extcredits1") - gold);
        else if (moe > 0 && user.optInt("extcredits2") >= moe)
            user.put("extcredits2", user.optInt("extcredits2") - moe);
        else if (gold > 0 || moe > 0)
            return Envelope.error(NO_CREDITS, "金币或萌币不足");
        if (sms != null) {
            sms.put("used", true);
            user.put("phone", sms.optString("mobile"));
        }
        if (!tao)
            code.put("uid", user.optLong("uid")).put("time", now());
        JSONObject body = new JSONObject().put("fid", String.valueOf(fid)).put("code", code.optString("code")).put("status", status)
                .put("ext1", String.valueOf(user.optInt("extcredits1"))).put("ext2", String.valueOf(user.optInt("extcredits2")))
                .put("total", String.valueOf(pool.size())).put("send", String.valueOf(sent(fid))).put("material", gift.optInt("material"));
        return Envelope.ok(body);
    }

    /** A new captcha: nine choices, four of which (shown in the image's top strip) are the answer. */
    private static Reply captcha(Req req) throws Exception {
        StringBuilder choices = new StringBuilder();
        List<Character> chars = new ArrayList<>();
        for (char c : CAPTCHA_CHARS.toCharArray())
            chars.add(c);
        Collections.shuffle(chars, RANDOM);
        StringBuilder answer = new StringBuilder();
        for (int i = 0; i < 9; i++)
            choices.append(i > 0 ? "|" : "").append(chars.get(i));
        for (int i = 0; i < 4; i++)
            answer.append(chars.get(RANDOM.nextInt(9)));
        long id = Store.nextId("captchas", "id");
        String verifystr = "cap" + id;
        Store.add("captchas", new JSONObject().put("id", id).put("verifystr", verifystr)
                .put("answer", answer.toString()).put("choices", choices.toString()));
        String url = "http://" + req.host + "/standin/captcha.png?verifystr=" + verifystr;
        return Envelope.ok(new JSONObject().put("verifystr", verifystr).put("url", url).put("verikey", choices.toString()));
    }

    /** 170x170 PNG: the answer in the strip at (10,10), choice i in the 40x40 tile the app cuts for it. */
    private static Reply captchaImage(Req req) throws Exception {
        JSONObject captcha = Store.find("captchas", "verifystr", req.param("verifystr", ""));
        if (captcha == null)
            return Reply.status(404, "no captcha");
        BufferedImage image = new BufferedImage(170, 170, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 170, 170);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        g.drawString(captcha.optString("answer"), 16, 40);
        String[] choices = captcha.optString("choices").split("\\|");
        for (int i = 0; i < choices.length; i++)
            g.drawString(choices[i], 10 + (i % 3) * 40 + 12, 50 + (i / 3) * 40 + 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Reply.data("image/png", out.toByteArray());
    }

    /** Sends a phone code for obtaining gift fid (mobile: the one typed or the bound one). */
    private static Reply salt(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        String mobile = param(req, "mobile");
        if (!mobile.matches("1\\d{10}"))
            return Envelope.error(BAD_PHONE, "手机号码格式不正确");
        Store.add("sms_codes", new JSONObject().put("mobile", mobile).put("type", "gift").put("uid", req.user.optLong("uid"))
                .put("fid", param(req, "fid")).put("code", String.format("%06d", RANDOM.nextInt(1000000))));
        return Envelope.ok(null);
    }

    /** Up to five codes of gift fid already handed out, for sharing ("tao"): [{code}]. */
    private static Reply tao(Req req) throws Exception {
        List<JSONObject> pool = new ArrayList<>();
        for (JSONObject code : codes(param(req, "fid")))
            if (code.optLong("uid") != 0)
                pool.add(code);
        Collections.shuffle(pool, RANDOM);
        JSONArray out = new JSONArray();
        for (int i = 0; i < pool.size() && i < 5; i++)
            out.put(new JSONObject().put("code", pool.get(i).optString("code")));
        return Envelope.ok(out);
    }

    /** The material form of gift fid (every other param is a field of it), kept per user. */
    private static Reply form(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        JSONObject fields = new JSONObject();
        for (String name : req.params.keySet())
            if (!"fid".equals(name))
                fields.put(name, param(req, name));
        Store.remove("gift_forms", "key", req.user.optLong("uid") + "/" + param(req, "fid"));
        Store.add("gift_forms", new JSONObject().put("key", req.user.optLong("uid") + "/" + param(req, "fid"))
                .put("uid", req.user.optLong("uid")).put("fid", param(req, "fid")).put("fields", fields));
        return Envelope.ok(null);
    }

    /** The user's codes, newest first, a page of them: [{fid, title, startime, endtime, litpic, code, type, extcredits1/2}]. */
    private static Reply mine(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        List<JSONObject> mine = Store.filter("gift_codes", "uid", req.user.optLong("uid"));
        mine.sort((a, b) -> Long.compare(b.optLong("time"), a.optLong("time")));
        JSONArray out = new JSONArray();
        for (JSONObject code : page(mine, req)) {
            JSONObject gift = Store.find("gifts", "fid", code.opt("fid"));
            JSONObject row = new JSONObject().put("fid", code.optLong("fid")).put("code", code.optString("code"));
            for (String field : new String[] {"title", "startime", "endtime", "litpic", "type", "extcredits1", "extcredits2"})
                row.put(field, gift == null || gift.opt(field) == null ? "" : gift.opt(field));
            out.put(row);
        }
        return Envelope.ok(out);
    }

    /** fid "5|9|": the state of each gift named: [{fid, status, startime, endtime}]. */
    private static Reply check(Req req) throws Exception {
        JSONArray out = new JSONArray();
        for (String fid : param(req, "fid").split("\\|")) {
            JSONObject gift = fid.isEmpty() ? null : Store.find("gifts", "fid", fid);
            if (gift != null)
                out.put(new JSONObject().put("fid", fid).put("status", status(gift)).put("startime", gift.optLong("startime"))
                        .put("endtime", gift.optLong("endtime")));
        }
        return Envelope.ok(out);
    }

    /** Exchanges an activity code once: {hdid, hdnoet (sic), exp1, exp2}. */
    private static Reply activityCode(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(Envelope.TOKEN_INVALID, "请先登录");
        JSONObject code = Store.find("activity_codes", "hdma", param(req, "hdma"));
        if (code == null || code.optLong("uid") != 0)
            return Envelope.error(BAD_ACTIVITY_CODE, "兑换码无效或已使用");
        code.put("uid", req.user.optLong("uid"));
        req.user.put("extcredits1", req.user.optInt("extcredits1") + code.optInt("exp1"));
        req.user.put("extcredits2", req.user.optInt("extcredits2") + code.optInt("exp2"));
        return Envelope.ok(new JSONObject().put("hdid", code.optInt("hdid")).put("hdnoet", code.optString("note"))
                .put("exp1", code.optInt("exp1")).put("exp2", code.optInt("exp2")));
    }
}
