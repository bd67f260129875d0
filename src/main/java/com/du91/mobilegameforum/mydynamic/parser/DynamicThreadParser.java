/*
 * Turns a JSON array of dynamic-feed posts into DynamicItem objects and appends them to the public
 * threads list. Each array element becomes one item, read field by field with opt getters, so a
 * missing key falls back to a default instead of throwing.
 */
package com.du91.mobilegameforum.mydynamic.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;
import com.du91.mobilegameforum.mydynamic.model.DynamicItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最新动态中对应的帖子列表
 */
public final class DynamicThreadParser extends AbsSerializableEntity {
    /**
     * Filled by parse in array order; a second call appends to the existing items rather than
     * replacing them.
     */
    public List<DynamicItem> threads = new ArrayList<DynamicItem>();

    @Override
    public final void parse(Object json) throws JSONException {
        // The input must already be a JSONArray; any other type fails this cast with a
        // ClassCastException.
        JSONArray array = (JSONArray) json;
        for (int i = 0; i < array.length(); i++) {
            final JSONObject item = array.getJSONObject(i);
            final DynamicItem thread = new DynamicItem();
            thread.tid = item.optInt("tid");
            thread.pid = item.optInt("pid");
            // The server sends seconds, and the item stores milliseconds, so a value of 90 becomes
            // 90000.
            thread.dateline = item.optLong("dateline") * 1000;
            thread.title = item.optString("title");
            thread.author = item.optString("author");
            thread.authorId = item.optInt("authorid");
            // The avatar URL is derived from the author id rather than read from the JSON, so it
            // depends on authorid having been parsed on the line above.
            thread.avatarUrl = AvatarUrlUtil.getAvatarUrl(thread.authorId);
            thread.special = item.optInt("special");
            thread.message = item.optString("message");
            thread.views = item.optInt("views");
            thread.replies = item.optInt("replies");
            thread.recommendAdd = item.optInt("recommend_add");
            thread.forumName = item.optString("forumname");
            thread.description = item.optString("description");
            // The images key is optional; when it is absent the item keeps whatever list
            // DynamicItem starts with.
            JSONArray images = item.optJSONArray("images");
            if (images != null) {
                for (int j = 0; j < images.length(); j++) {
                    thread.images.add(images.optString(j));
                }
            }
            thread.vip = item.optInt("vip");
            thread.verify = item.optInt("verify");
            threads.add(thread);
        }
    }
}
