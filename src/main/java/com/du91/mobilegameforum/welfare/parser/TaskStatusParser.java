/*
 * Reads a task action's result from a JSON object: viewmessage into message, and csc and status
 * into score and status, each defaulting to an empty string or 0 when absent.
 */
package com.du91.mobilegameforum.welfare.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;

import org.json.JSONObject;

public final class TaskStatusParser extends AbsSerializableEntity {
    public String message;
    public int score = 0;
    public int status;

    @Override
    public final void parse(Object jsonObject) {
        JSONObject rootObj = (JSONObject) jsonObject;

        message = rootObj.optString("viewmessage");
        score = rootObj.optInt("csc");
        status = rootObj.optInt("status");
    }
}
