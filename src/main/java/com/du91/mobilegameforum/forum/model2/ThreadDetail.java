/*
 * Builds a thread view from one JSON object in three passes: the thread header into a ForumDetail,
 * then the feed ads, then the posts. Header scalars fall back to defaults. The optional
 * recommends, rushinfo and polloptions blocks each catch and log their own JSONException, so a bad
 * block does not stop the rest. The thread and posts keys are required, and a missing one throws
 * out of parse.
 */
package com.du91.mobilegameforum.forum.model2;

import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.forum.model.ForumDetail;
import com.du91.mobilegameforum.forum.model.Notice;
import com.du91.mobilegameforum.forum.model.PollOption;
import com.du91.mobilegameforum.forum.model.PostDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ThreadDetail extends AbsSerializableEntity {

    public ForumDetail thread;
    public List<PostDetail> posts = new ArrayList<PostDetail>();
    public List<FeedItem> ads = new ArrayList<FeedItem>();
    public FeedItem topAd;

    public final void parse(Object json) throws JSONException {
        JSONObject profile = (JSONObject) json;
        JSONObject forumObject = profile.getJSONObject("thread");

        if (forumObject != null) {
            // Each scalar uses opt with an explicit default, so a missing key gives 0 or an empty
            // string. The exceptions are pageno and maxchoices, which default to 1, and
            // isrecommend, which defaults to true.
            thread = new ForumDetail();
            thread.tid = forumObject.optInt("tid", 0);
            thread.fid = forumObject.optInt("fid", 0);
            thread.kaId = forumObject.optInt("kaid", 0);
            thread.authorId = forumObject.optInt("authorid", 0);
            thread.author = forumObject.optString("author", "");
            thread.replyCount = forumObject.optInt("replies", 0);
            thread.viewCount = forumObject.optInt("views", 0);
            thread.special = forumObject.optInt("special", 0);
            // 精华帖标记
            thread.digest = forumObject.optInt("digest", 0);
            // 主题高亮状态
            thread.highlight = forumObject.optInt("highlight", 0);
            // 帖子是否关闭
            thread.closed = forumObject.optInt("closed", 0);
            // 热度
            thread.heats = forumObject.optInt("heats", 0);
            // 名称
            thread.name = forumObject.optString("name", "");
            thread.url = forumObject.optString("url", "");
            thread.position = forumObject.optInt("position", 0);
            // 价钱
            thread.price = forumObject.optInt("price", 0);
            // 当前页码
            thread.pageNo = forumObject.optInt("pageno", 1);
            // 投票状态
            thread.allowVote = forumObject.optBoolean("allowvote", false);
            thread.allowVoteThread = forumObject.optBoolean("allowvotethread", false);
            // 可用的投票的最大选项数目 
            thread.maxChoices = forumObject.optInt("maxchoices", 1);
            // 投票人数
            thread.votersCount = forumObject.optInt("voterscount", 0);
            thread.recommendAdd = forumObject.optInt("recommend_add", 0);
            // 帖子是否被推荐
            thread.isRecommend = forumObject.optBoolean("isrecommend", true);
            thread.pinUrl = forumObject.optString("pinurl");
            thread.rateExt1 = forumObject.optInt("rateext1", 0);
            thread.rateExt2 = forumObject.optInt("rateext2", 0);
            thread.replyCredit = forumObject.optInt("replycredit",0);

            // Each recommender's recommenduid is collected in array order. A non-array value or a
            // non-object element throws JSONException, which is caught and logged; ids added
            // before the failure stay in the list.
            if (forumObject.opt("recommends") != null) {
                thread.recommends = new ArrayList<String>();
                try {
                    JSONArray recommends = forumObject.getJSONArray("recommends");
                    for (int i = 0; i < recommends.length(); i++) {
                        JSONObject recommend = recommends.getJSONObject(i);
                        String recommenduid = recommend.optString("recommenduid");
                        thread.recommends.add(recommenduid);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (forumObject.opt("rushinfo") != null) {
                try {
                    // rushinfo is stored in a Notice by reusing its fields: stopfloor goes to id,
                    // creditlimit to type, timertype to url (default "end") and timer to status.
                    // The Notice is created only after the object is read, so a non-object value
                    // leaves rushInfo null.
                    JSONObject rushinfo = forumObject.getJSONObject("rushinfo");
                    thread.rushInfo = new Notice();
                    thread.rushInfo.id = rushinfo.optInt("stopfloor", 0);
                    // 开始时间（秒转毫秒）
                    long startTimeFrom = rushinfo.optLong("starttimefrom", 0L);
                    // Both times arrive in seconds and are multiplied by 1000, so 30 becomes
                    // 30000; endTime is taken from starttimeto. Below, title wraps rewardfloor in
                    // commas, so "3,5" becomes ",3,5," and an absent value gives ",,".
                    thread.rushInfo.startTime = startTimeFrom * 1000;
                    long endTimeTo = rushinfo.optLong("starttimeto", 0L);
                    thread.rushInfo.endTime = endTimeTo * 1000;
                    // 获奖楼层
                    thread.rushInfo.title = "," + rushinfo.optString("rewardfloor", "") + ",";
                    // 参与抽奖的限制积分
                    thread.rushInfo.type = rushinfo.optInt("creditlimit", 0);
                    // 开奖方式
                    thread.rushInfo.url = rushinfo.optString("timertype", "end");
                    thread.rushInfo.status = rushinfo.optInt("timer", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Each option is filled by PollOption.fromJson and appended in array order. A value
            // that is not an array is caught and logged.
            if (forumObject.opt("polloptions") != null) {
                try {
                    JSONArray array = forumObject.getJSONArray("polloptions");
                    for (int i = 0; i < array.length(); i++) {
                        PollOption pollOption = new PollOption();
                        pollOption.fromJson(array.optJSONObject(i));
                        thread.pollOptions.add(pollOption);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // parse ad
        JSONArray adArray = profile.optJSONArray("ads");
        if (adArray != null && adArray.length() > 0) {
            for (int i = 0; i < adArray.length(); i++) {
                JSONObject adObject = adArray.getJSONObject(i);
                FeedItem item = new FeedItem();
                item.parseJson(adObject);
                // Ads are split by displayOrder: non-negative ones go into ads in order, and a
                // negative one becomes topAd. With several negative ones, the last one wins.
                if (item.displayOrder >= 0) {
                    ads.add(item);
                } else {
                    topAd = item;
                }
            }
        }

        JSONArray array = profile.getJSONArray("posts");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            PostDetail postDetail = new PostDetail();
            postDetail.fromJson(object);
            // Every post points to the same ForumDetail parsed above, so a change made through one
            // post is seen from all of them.
            postDetail.forum = thread;
            posts.add(postDetail);
        }

    }

}
