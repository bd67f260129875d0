// Part of the stand-in for the app's servers: the welfare endpoints of welfare/request and
// channel/request: the integral activities (list, draw, click report, recommended apps), the user
// tasks of bbs …/api/task/ (list, view, apply, draw) and the campaigns of /sy/hd/* (list, page,
// sponsored game, spin/smash/scratch, prize delivery form).
// Data: "activities" {actid, …the list fields…}, "activity_draws" {uid, actid} (logstatus 1),
// "integral_apps" (the recommended list), "tasks" {taskid, name, description, icon, credit_type,
// credits, task_type, viewmessage, vip (needed level)}, "task_states" {uid, taskid, status}
// (absent = 0 apply; apply makes 3 doing, draw turns 2 into 1 ended and pays the credits),
// "campaigns" {hd_id, hd_name, hd_info, hd_icon, hd_type, hd_url, hd_amount, hd_starttime,
// hd_endtime, hd_count (chances per user), hd_bgicon, hd_rule, extcredits1/2, hd_app,
// prizes [{reid, rename, reicon, retype (3 goods, 4 code), rate (percent), codes}]},
// "campaign_plays" {hd_id, uid, time}, "campaign_bonus" {hd_id, uid} (one more chance for the
// sponsored game), "campaign_wins" {hd_id, uid, username, reid, rename, retype, time, mobile,
// user, address} (the page's winners).
package standin.api;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import standin.Envelope;
import standin.Reply;
import standin.Req;
import standin.Router;
import standin.Store;

public final class WelfareApi {
    private static final int NEED_LOGIN = 21;
    private static final int NOT_FOUND = 22;
    private static final int NOT_ALLOWED = 23;
    private static final int NO_CHANCE = 24;
    private static final int BAD_FORM = 25;
    private static final Random RANDOM = new Random();

    private WelfareApi() {
    }

    public static void register(Router router) {
        router.register("/sy/integral/list", WelfareApi::activities);
        router.register("/sy/integral/active", WelfareApi::drawActivity);
        router.register("/sy/integral/addclick", WelfareApi::addClick);
        router.register("/sy/integral/tui", req -> Envelope.ok(page(Store.items("integral_apps"), req)));
        router.register("/api/task/", WelfareApi::task);
        router.register("/sy/hd/list", req -> Envelope.ok(campaignList()));
        router.register("/sy/hd/view", WelfareApi::campaign);
        router.register("/sy/hd/app", WelfareApi::sponsoredGame);
        router.register("/sy/hd/apply", WelfareApi::play);
        router.register("/sy/hd/draw", WelfareApi::deliveryForm);
    }

    /** The app url-encodes its text params once more (BaseRequest.addEncodedParam). */
    private static String param(Req req, String name) throws Exception {
        return URLDecoder.decode(req.param(name, ""), "UTF-8");
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static long uid(Req req) {
        return req.user == null ? 0 : req.user.optLong("uid");
    }

    private static JSONArray page(List<JSONObject> items, Req req) {
        return Store.page(items, req.intParam("page", 1), req.intParam("count", 20));
    }

    private static JSONObject mine(String list, String field, Object value, long uid) {
        for (JSONObject item : Store.filter(list, field, value))
            if (item.optLong("uid") == uid)
                return item;
        return null;
    }

    private static void pay(JSONObject user, int credits1, int credits2) throws Exception {
        user.put("extcredits1", user.optInt("extcredits1") + credits1);
        user.put("extcredits2", user.optInt("extcredits2") + credits2);
    }

    // ---- integral activities

    /** A page of the activities; logstatus 1 for those the user has drawn. */
    private static Reply activities(Req req) throws Exception {
        JSONArray list = page(Store.items("activities"), req);
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject activity = new JSONObject(list.getJSONObject(i).toString());
            activity.put("logstatus", mine("activity_draws", "actid", activity.opt("actid"), uid(req)) != null ? 1 : 0);
            out.put(activity);
        }
        return Envelope.ok(out);
    }

    /** Draws an activity's credits once per user; only acttype 0 can be drawn. */
    private static Reply drawActivity(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(NEED_LOGIN, "请先登录");
        JSONObject activity = Store.find("activities", "actid", req.param("actid", ""));
        if (activity == null)
            return Envelope.error(NOT_FOUND, "活动不存在");
        if (activity.optInt("acttype") != 0 || mine("activity_draws", "actid", activity.opt("actid"), uid(req)) != null)
            return Envelope.error(NOT_ALLOWED, "您已领取过该奖励");
        Store.add("activity_draws", new JSONObject().put("uid", uid(req)).put("actid", activity.opt("actid")).put("time", now()));
        int credits1 = activity.optInt("extcredits1");
        int credits2 = activity.optInt("extcredits2");
        pay(req.user, credits1, credits2);
        return Envelope.ok(new JSONObject().put("extcredits1", credits1).put("extcredits2", credits2)
                .put("info", "领取成功，获得" + credits1 + "金币" + (credits2 > 0 ? "、" + credits2 + "萌币" : "")));
    }

    /** Counts a click (download) on an activity or recommended app. */
    private static Reply addClick(Req req) throws Exception {
        JSONObject item = Store.find("activities", "actid", req.param("actid", ""));
        if (item == null)
            item = Store.find("integral_apps", "actid", req.param("actid", ""));
        if (item != null)
            item.put("click", item.optInt("click") + 1);
        return Envelope.ok(null);
    }

    // ---- user tasks

    private static int taskStatus(JSONObject task, JSONObject user) {
        if (user == null)
            return 0;
        if (user.optInt("vip") < task.optInt("vip"))
            return 4;
        JSONObject state = mine("task_states", "taskid", task.opt("taskid"), user.optLong("uid"));
        return state == null ? 0 : state.optInt("status");
    }

    private static void setTaskStatus(JSONObject task, JSONObject user, int status) throws Exception {
        JSONObject state = mine("task_states", "taskid", task.opt("taskid"), user.optLong("uid"));
        if (state == null)
            state = Store.add("task_states", new JSONObject().put("uid", user.optLong("uid")).put("taskid", task.opt("taskid")));
        state.put("status", status);
    }

    /** One URL, told apart by doaction: none = the list, view, apply, draw. */
    private static Reply task(Req req) throws Exception {
        String action = req.param("doaction", "");
        JSONObject user = req.user;
        if (user != null && req.intParam("uid", 0) != user.optLong("uid"))
            user = null;
        if (action.isEmpty()) {
            JSONArray out = new JSONArray();
            for (JSONObject task : Store.items("tasks")) {
                JSONObject item = new JSONObject();
                for (String field : new String[] {"taskid", "name", "description", "icon", "credit_type", "credits", "task_type"})
                    item.put(field, task.opt(field));
                out.put(item.put("status", taskStatus(task, user)).put("csc", user == null ? 0 : user.optInt("extcredits1")));
            }
            return Envelope.ok(out);
        }
        JSONObject task = Store.find("tasks", "taskid", req.param("taskid", ""));
        if (task == null)
            return Envelope.error(NOT_FOUND, "任务不存在");
        int status = taskStatus(task, user);
        if ("view".equals(action))
            return Envelope.ok(new JSONObject().put("viewmessage", task.optString("viewmessage")).put("status", status)
                    .put("csc", user == null ? 0 : user.optInt("extcredits1")));
        if (user == null)
            return Envelope.error(NEED_LOGIN, "请先登录");
        if ("apply".equals(action)) {
            if (status != 0)
                return Envelope.error(NOT_ALLOWED, "不能接受该任务");
            setTaskStatus(task, user, 3);
            return Envelope.ok(new JSONObject().put("csc", user.optInt("extcredits1")));
        }
        if ("draw".equals(action)) {
            if (status != 2)
                return Envelope.error(NOT_ALLOWED, "任务尚未完成");
            setTaskStatus(task, user, 1);
            boolean gold = task.optInt("credit_type") == 1;
            pay(user, gold ? task.optInt("credits") : 0, gold ? 0 : task.optInt("credits"));
            return Envelope.ok(null);
        }
        return Envelope.error(NOT_FOUND, "未知操作");
    }

    // ---- campaigns

    private static JSONArray campaignList() throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject campaign : Store.items("campaigns")) {
            JSONObject item = new JSONObject();
            for (String field : new String[] {"hd_id", "hd_name", "hd_info", "hd_icon", "hd_type", "hd_url", "hd_starttime", "hd_endtime"})
                item.put(field, campaign.opt(field));
            out.put(item.put("hd_amount", campaign.optInt("hd_amount") + Store.filter("campaign_plays", "hd_id", campaign.opt("hd_id")).size()));
        }
        return out;
    }

    /** Chances left: the campaign's count, one more for its sponsored game, less the plays. */
    private static int chances(JSONObject campaign, long uid) {
        if (uid == 0)
            return campaign.optInt("hd_count");
        int n = campaign.optInt("hd_count") + (mine("campaign_bonus", "hd_id", campaign.opt("hd_id"), uid) != null ? 1 : 0);
        for (JSONObject play : Store.filter("campaign_plays", "hd_id", campaign.opt("hd_id")))
            if (play.optLong("uid") == uid)
                n--;
        return Math.max(n, 0);
    }

    /** The campaign page: chances, art, rules, sponsored game, winners (logshow=1) and prizes. */
    private static Reply campaign(Req req) throws Exception {
        JSONObject campaign = Store.find("campaigns", "hd_id", req.param("hd_id", ""));
        if (campaign == null)
            return Envelope.error(NOT_FOUND, "活动不存在");
        JSONObject body = new JSONObject();
        for (String field : new String[] {"hd_id", "hd_type", "hd_name", "hd_bgicon", "hd_rule", "extcredits1", "extcredits2"})
            body.put(field, campaign.opt(field) == null ? "" : campaign.opt(field));
        body.put("hd_count", chances(campaign, uid(req)));
        JSONObject app = campaign.optJSONObject("hd_app");
        body.put("hd_app", app == null ? new JSONObject() : app);
        JSONArray logs = new JSONArray();
        if (req.intParam("logshow", 0) == 1)
            for (JSONObject win : Store.filter("campaign_wins", "hd_id", campaign.opt("hd_id")))
                logs.put(new JSONObject().put("logname", win.optString("username")).put("loginfo", win.optString("rename"))
                        .put("logtime", win.optLong("time")));
        body.put("hd_logs", logs);
        JSONArray rewards = new JSONArray();
        JSONArray prizes = campaign.optJSONArray("prizes");
        for (int i = 0; prizes != null && i < prizes.length(); i++) {
            JSONObject prize = prizes.getJSONObject(i);
            rewards.put(new JSONObject().put("rename", prize.optString("rename")).put("reicon", prize.optString("reicon"))
                    .put("reid", prize.optInt("reid")).put("retype", prize.optInt("retype")));
        }
        return Envelope.ok(body.put("hd_rewards", rewards));
    }

    /** The sponsored game is being fetched: the first time, one more chance. {appinfo, hd_count}. */
    private static Reply sponsoredGame(Req req) throws Exception {
        JSONObject campaign = Store.find("campaigns", "hd_id", req.param("hd_id", ""));
        JSONObject app = campaign == null ? null : campaign.optJSONObject("hd_app");
        if (app == null || !app.optString("pagename").equals(param(req, "pagename")))
            return Envelope.error(NOT_FOUND, "活动没有该游戏");
        if (req.user != null && mine("campaign_bonus", "hd_id", campaign.opt("hd_id"), uid(req)) == null)
            Store.add("campaign_bonus", new JSONObject().put("hd_id", campaign.opt("hd_id")).put("uid", uid(req)));
        return Envelope.ok(new JSONObject().put("appinfo", app.optString("appinfo")).put("hd_count", chances(campaign, uid(req))));
    }

    /**
     * One play: uses a chance and draws a prize by its rate (percent, in list order); a code prize
     * hands out one of its codes and misses when none is left. reid 0 = nothing won.
     */
    private static Reply play(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(NEED_LOGIN, "请先登录");
        JSONObject campaign = Store.find("campaigns", "hd_id", req.param("hd_id", ""));
        if (campaign == null)
            return Envelope.error(NOT_FOUND, "活动不存在");
        if (chances(campaign, uid(req)) <= 0)
            return Envelope.error(NO_CHANCE, "您的抽奖次数已用完");
        Store.add("campaign_plays", new JSONObject().put("hd_id", campaign.opt("hd_id")).put("uid", uid(req)).put("time", now()));
        JSONObject won = null;
        String code = "";
        int roll = RANDOM.nextInt(100);
        JSONArray prizes = campaign.optJSONArray("prizes");
        for (int i = 0, from = 0; prizes != null && i < prizes.length() && won == null; i++) {
            JSONObject prize = prizes.getJSONObject(i);
            if (roll >= from && roll < from + prize.optInt("rate"))
                won = prize;
            from += prize.optInt("rate");
        }
        if (won != null && won.optInt("retype") == 4) {
            JSONArray codes = won.optJSONArray("codes");
            if (codes == null || codes.length() == 0)
                won = null;
            else
                code = (String) codes.remove(0);
        }
        JSONObject body = new JSONObject().put("reid", 0).put("rename", "").put("reicon", "").put("recode", "").put("retype", 0);
        if (won == null)
            return Envelope.ok(body);
        Store.add("campaign_wins", new JSONObject().put("hd_id", campaign.opt("hd_id")).put("uid", uid(req))
                .put("username", req.user.optString("username")).put("reid", won.optInt("reid")).put("rename", won.optString("rename"))
                .put("retype", won.optInt("retype")).put("time", now()));
        return Envelope.ok(body.put("reid", won.optInt("reid")).put("rename", won.optString("rename"))
                .put("reicon", won.optString("reicon")).put("recode", code).put("retype", won.optInt("retype")));
    }

    /** The delivery address of the user's latest goods prize (retype 3) of the campaign. */
    private static Reply deliveryForm(Req req) throws Exception {
        if (req.user == null)
            return Envelope.error(NEED_LOGIN, "请先登录");
        JSONObject win = null;
        for (JSONObject item : Store.filter("campaign_wins", "hd_id", req.param("hd_id", "")))
            if (item.optLong("uid") == uid(req) && item.optInt("retype") == 3)
                win = item;
        if (win == null)
            return Envelope.error(NOT_FOUND, "没有需要领取的实物奖品");
        String mobile = param(req, "draw_mobile");
        String name = param(req, "draw_user");
        String address = param(req, "draw_address");
        if (!mobile.matches("1\\d{10}") || name.trim().isEmpty() || address.trim().isEmpty())
            return Envelope.error(BAD_FORM, "请填写正确的姓名、手机号码和地址");
        win.put("mobile", mobile).put("user", name).put("address", address);
        return Envelope.ok(new JSONObject().put("drawinfo", "提交成功，奖品将寄往：" + address));
    }
}
