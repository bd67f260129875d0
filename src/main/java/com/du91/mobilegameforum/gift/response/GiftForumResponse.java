/*
 * Parses a gift forum page: an optional forum header handed to Forum.fromJson, and an optional
 * "kalist" array of GiftItem entries. Each part is skipped when its key is missing or has the
 * wrong type, so forum may stay null and kaList empty.
 */
package com.du91.mobilegameforum.gift.response;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.forum.model.Forum;
import com.du91.mobilegameforum.gift.model.GiftItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GiftForumResponse extends AbsSerializableEntity {
    public Forum forum;
    public List<GiftItem> kaList = new ArrayList<GiftItem>();

    @Override
    public void parse(Object entity) throws JSONException {

        JSONObject jsonObject = (JSONObject) entity;
        JSONObject jsonForum = jsonObject.optJSONObject("forum");
        if (jsonForum != null) {
            this.forum = new Forum();
            this.forum.fromJson(jsonForum);
        }

        JSONArray jsonArray = jsonObject.optJSONArray("kalist");
        if (jsonArray != null) {
            int length = jsonArray.length();
            for (int i = 0; i < length; ++i) {
                // Elements must be JSON objects; otherwise getJSONObject throws JSONException with
                // kaList partly filled.
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                GiftItem giftItem = new GiftItem();
                giftItem.fillFromJson(jsonObject1);
                kaList.add(giftItem);
            }
        }


    }
}
