/*
 * Turns a JSON array of favorite records into FavoriteItem objects, appended to items one per
 * element in array order. Missing fields fall back to the opt defaults of 0 or an empty string. An
 * element that is not a JSON object makes getJSONObject throw JSONException. The shown code never
 * clears items, so parsing twice on one instance accumulates both batches.
 */
package com.du91.mobilegameforum.myfavorite.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;
import com.du91.mobilegameforum.myfavorite.model.FavoriteItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FavoriteListParser extends AbsSerializableEntity {

    /**
     * Read by both adapters, both for the rows of a page and to decide whether another page
     * follows.
     */
    public List<FavoriteItem> items = new ArrayList<FavoriteItem>();

    @Override
    public final void parse(Object object) throws JSONException {
        // The argument must be a JSONArray; any other type fails this cast with
        // ClassCastException.
        JSONArray json = (JSONArray) object;
        for (int i = 0; i < json.length(); i++) {
            JSONObject jsonObject = json.getJSONObject(i);
            FavoriteItem item = new FavoriteItem();
            item.favId = jsonObject.optInt("favid");
            // seconds to milliseconds
            item.dateline = jsonObject.optLong("dateline") * 1000;
            item.title = jsonObject.optString("title");
            item.author = jsonObject.optString("author");
            item.authorId = jsonObject.optInt("authorid");
            // The avatar address is derived from the author id rather than read from the record,
            // so a missing authorid still yields the address for id 0.
            item.avatarUrl = AvatarUrlUtil.getAvatarUrl(item.authorId);
            item.idType = jsonObject.optString("idtype");
            item.id = jsonObject.optInt("id");
            item.kaId = jsonObject.optInt("kaid");
            item.views = jsonObject.optInt("views");
            item.recommendCount = jsonObject.optInt("recommend_add");
            item.todayPosts = jsonObject.optInt("todayposts");
            item.desc = jsonObject.optString("desc");

            // optJSONArray returns null when the key is absent or holds no array, which leaves
            // images empty and firstImage unset.
            JSONArray imageJson = jsonObject.optJSONArray("images");
            if (imageJson != null) {
                for (int j = 0; j < imageJson.length(); j++) {
                    item.images.add(imageJson.optString(j));
                    // The first entry also becomes firstImage, which the forum row uses as its
                    // icon; for ["a","b"] firstImage is "a".
                    if(j == 0)
                    {
                        item.firstImage = imageJson.optString(j);
                    }
                }
            }
            item.vip=jsonObject.optInt("vip");
            item.verify=jsonObject.optInt("verify");

            items.add(item);
        }
    }
}
