/*
 * Converts a search-result JSON object into forums and threads. Each "forums" element becomes a
 * ForumInfo and each "threads" element a Thread, appended in array order to the two public lists.
 * Forums are read first, then threads, and both loops copy JSON keys to fields one by one, using
 * org.json opt defaults (0 or empty string) for absent keys. Unlike "forums", the "threads" key
 * must be present.
 */
package com.du91.mobilegameforum.search.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;
import com.du91.mobilegameforum.search.model.ForumInfo;
import com.du91.mobilegameforum.forum.model.Thread;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchResultParser extends AbsSerializableEntity {
    public List<ForumInfo> forums = new ArrayList<ForumInfo>();
    /**
     * Filled by parse and never cleared, so repeated parse calls on one instance keep appending.
     */
    public List<Thread> threads = new ArrayList<Thread>();

    public final void parse(Object object) throws JSONException {
        JSONObject JObj = (JSONObject) object;

        JSONArray JArray1 = JObj.optJSONArray("forums");
        for (int i = 0; JArray1 != null && i < JArray1.length(); i++) {
            ForumInfo forum = new ForumInfo();
            JSONObject jobj2 = JArray1.optJSONObject(i);
            forum.forumId = jobj2.optInt("fid");
            forum.name = jobj2.optString("softname");
            forum.iconUrl = jobj2.optString("icon");
            forum.packageName = jobj2.optString("softidentify");
            forum.downloadUrl = jobj2.optString("downloadurl");
            forum.threadCount = jobj2.optInt("todayposts");
            forum.attentionCount = jobj2.optInt("favtimes"); // 关注数
            // Keys are renamed on the way in: "kaid" fills tabIndex, "kuid" fills appId and
            // "kacount" fills giftCount.
            forum.tabIndex = jobj2.optInt("kaid");
            forum.appId = jobj2.optInt("kuid");
            forum.giftCount = jobj2.optInt("kacount");
            forum.size = jobj2.optLong("softsize");
            forums.add(forum);
        }

        // getJSONArray throws JSONException when "threads" is absent or not an array, so the
        // forums list may already be filled when parse fails.
        JSONArray JArray2 = JObj.getJSONArray("threads");
        for (int i = 0; JArray2 != null && i < JArray2.length(); i++) {
            JSONObject jobj2 = JArray2.getJSONObject(i);
            Thread thread = new Thread();
            thread.threadId = jobj2.optInt("tid"); // 帖子id
            thread.forumId = jobj2.optInt("fid"); // 贴吧id
            thread.subject = jobj2.optString("subject");
            thread.author = jobj2.optString("author"); // 作者姓名
            thread.authorId = jobj2.optInt("authorid"); // 作者id
            // Both timestamps are multiplied by 1000 as they are read. A "lastpost" of 1400000000
            // is stored as 1400000000000, and a missing key stays 0.
            thread.lastPostTime = jobj2.optLong("lastpost") * 1000; // 最后更新时间
            thread.lastPoster = jobj2.optString("lastposter"); // 回复者姓名
            thread.lastPosterId = jobj2.optInt("lastposter_id");
            thread.postTime = jobj2.optLong("dateline") * 1000;
            thread.displayOrder = jobj2.optInt("displayorder");
            thread.replyCount = jobj2.optInt("replies"); // 回复数
            thread.viewCount = jobj2.optInt("views");
            thread.recommendAdd = jobj2.optInt("recommend_add");
            thread.special = jobj2.optInt("special");
            thread.digest = jobj2.optInt("digest"); // 精华帖
            thread.highlight = jobj2.optInt("highlight"); // 高亮帖
            thread.closed = jobj2.optInt("closed"); // 关闭标志
            thread.heats = jobj2.optInt("heats"); // 热度
            thread.description = jobj2.optString("desc");
            thread.price = jobj2.optInt("price", 0); // 价格
            // This must follow the authorId assignment because the avatar URL is built from that
            // id; with no "authorid" the id passed is 0.
            thread.authorAvatar = AvatarUrlUtil.getAvatarUrl(thread.authorId);
            // A missing "images" array adds nothing; otherwise each element is added in order as
            // its string form.
            JSONArray jsarray = jobj2.optJSONArray("images");
            for (int j = 0; jsarray != null && j < jsarray.length(); j++) {
                thread.images.add(jsarray.optString(j));
            }
            threads.add(thread);
        }
    }

}
