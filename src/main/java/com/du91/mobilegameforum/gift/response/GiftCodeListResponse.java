/*
 * Turns a JSON array of objects into a list of GiftCode, keeping only each object's "code" value,
 * in array order.
 */
package com.du91.mobilegameforum.gift.response;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.gift.model.GiftCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GiftCodeListResponse extends AbsSerializableEntity {
    public List<GiftCode> codes = new ArrayList<GiftCode>();

    @Override
    public void parse(Object e) throws JSONException {
        JSONArray jsonArray = (JSONArray) e;
        int length = jsonArray.length();
        for (int i = 0; i < length; ++i) {

            JSONObject jsonObject = jsonArray.getJSONObject(i);
            GiftCode giftCode = new GiftCode();
            giftCode.code = jsonObject.optString("code");

            this.codes.add(giftCode);
        }
    }
}
