/*
 * Parses the gift home screen: an "ads" array becomes FeedItem objects and a "kalist" array
 * becomes GiftItem objects, each kept in array order. Either array may be missing or empty, which
 * leaves its list empty, and the two are read independently, so missing ads do not stop gifts from
 * loading.
 */
package com.du91.mobilegameforum.gift.response;

import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.gift.model.GiftItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GiftHomeResponse extends AbsSerializableEntity {
    public List<FeedItem> ads = new ArrayList<FeedItem>();
    public List<GiftItem> kaList = new ArrayList<GiftItem>();

    @Override
    public void parse(Object entity) throws JSONException {

        JSONObject jsonObject = (JSONObject) entity;
        JSONArray jsonArray = jsonObject.optJSONArray("ads");
        if (jsonArray != null && jsonArray.length() > 0) {
            int length = jsonArray.length();
            for (int i = 0; i < length; ++i) {
                // Each element must be a JSON object; a bad ad element throws JSONException before
                // kalist is read, and repeated parse calls append to both lists.
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                FeedItem feedItem = new FeedItem();
                feedItem.parseJson(jsonObject1);
                this.ads.add(feedItem);
            }
        }


        JSONArray jsonArray1 = jsonObject.optJSONArray("kalist");
        if (jsonArray1 != null && jsonArray1.length() > 0) {
            int length = jsonArray1.length();
            for (int i = 0; i < length; ++i) {
                JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                GiftItem giftItem = new GiftItem();
                giftItem.fillFromJson(jsonObject1);
                this.kaList.add(giftItem);
            }
        }


    }
}
