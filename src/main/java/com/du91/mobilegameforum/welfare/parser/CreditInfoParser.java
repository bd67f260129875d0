/*
 * Reads the two credit totals and an info message from a JSON object.
 */
package com.du91.mobilegameforum.welfare.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;

import org.json.JSONException;
import org.json.JSONObject;

public final class CreditInfoParser extends AbsSerializableEntity {
    public int extCredits1;
    public int extCredits2;
    public String info;
    @Override
    public final void parse(Object jsonObject) throws JSONException {
        JSONObject rootObj = (JSONObject) jsonObject;

        // getInt and getString throw JSONException when a key is missing, unlike the opt calls in
        // the list parsers.
        extCredits1 = rootObj.getInt("extcredits1");
        extCredits2 = rootObj.getInt("extcredits2");
        info = rootObj.getString("info");
    }
}
