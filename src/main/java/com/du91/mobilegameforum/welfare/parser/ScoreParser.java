/*
 * Reads the csc value of a JSON object into score, leaving 0 when the key is absent.
 */
package com.du91.mobilegameforum.welfare.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;

import org.json.JSONObject;

public final class ScoreParser extends AbsSerializableEntity {
    public int score;
    @Override
    public final void parse(Object jsonObject) {
        JSONObject rootObj = (JSONObject) jsonObject;

        score = rootObj.optInt("csc");
    }
}
