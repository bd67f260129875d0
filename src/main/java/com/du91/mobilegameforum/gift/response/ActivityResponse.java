/*
 * Reads four activity fields from a JSON object; a non-JSONObject entity throws
 * ClassCastException, and missing keys leave defaults instead of throwing.
 */
package com.du91.mobilegameforum.gift.response;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;

import org.json.JSONObject;

public final class ActivityResponse extends AbsSerializableEntity {
    public int hdId;
    public String hdNote;
    public int exp1;
    public int exp2;

    @Override
    public void parse(Object entity) {

        JSONObject jsonObject = (JSONObject) entity;
        hdId = jsonObject.optInt("hdid");
        hdNote = jsonObject.optString("hdnoet");
        exp1 = jsonObject.optInt("exp1");
        exp2 = jsonObject.optInt("exp2");

    }
}
