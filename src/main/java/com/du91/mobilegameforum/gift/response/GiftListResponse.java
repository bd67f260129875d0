/*
 * Parses a bare JSON array of gift objects into a list of GiftItem through GiftItem.fillFromJson.
 */
package com.du91.mobilegameforum.gift.response;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.gift.model.GiftItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GiftListResponse extends AbsSerializableEntity {
    public List<GiftItem> gifts = new ArrayList<GiftItem>();

    @Override
    public void parse(Object entity) throws JSONException {


        // A null entity casts to null and leaves the list empty, but any other non-array value
        // throws ClassCastException.
        JSONArray jsonArray = (JSONArray) entity;

        if (jsonArray != null) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // A non-object element throws JSONException, leaving gifts partly filled.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                GiftItem giftItem = new GiftItem();
                giftItem.fillFromJson(jsonObject);
                this.gifts.add(giftItem);
            }
        }

    }
}
