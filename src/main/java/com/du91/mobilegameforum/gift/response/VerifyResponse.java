/*
 * Reads three strings of a verification response from a JSON object; the entity must be a
 * JSONObject, and missing keys take optString's default rather than throwing.
 */
package com.du91.mobilegameforum.gift.response;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;

import org.json.JSONObject;

public final class VerifyResponse extends AbsSerializableEntity {
    public String verifyStr;
    public String url;
    public String verifyKey;

    @Override
    public final void parse(Object o) {

        JSONObject jsonObject = (JSONObject) o;
        verifyStr = jsonObject.optString("verifystr");
        url = jsonObject.optString("url");
        verifyKey = jsonObject.optString("verikey");

    }
}
