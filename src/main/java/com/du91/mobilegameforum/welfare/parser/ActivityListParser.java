/*
 * Turns a JSON array of activity objects into ActivitySnapshot entries and appends them to
 * activities, mapping each lowercase key to its field.
 */
package com.du91.mobilegameforum.welfare.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.welfare.model.ActivitySnapshot;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityListParser extends AbsSerializableEntity {
    /**
     * Never cleared, so calling parse twice on the same parser accumulates the entries from both
     * arrays.
     */
    public List<ActivitySnapshot> activities = new ArrayList<ActivitySnapshot>();
    @Override
    public final void parse(Object jsonObject) throws JSONException {
        // The argument must be a JSONArray, or the cast throws ClassCastException.
        JSONArray rootObj = (JSONArray) jsonObject;

        for (int i = 0; i < rootObj.length(); i++) {
            // getJSONObject throws JSONException for a non-object element, which ends the parse
            // and keeps the entries added so far. Missing keys below fall back to the opt defaults
            // of 0 or an empty string.
            JSONObject item = rootObj.getJSONObject(i);

            ActivitySnapshot act = new ActivitySnapshot();
            act.actId = item.optInt("actid");
            // Both times are multiplied by 1000, so 1700000000 becomes 1700000000000, and a
            // missing key stays 0.
            act.startTime = item.optLong("startime") * 1000;
            act.endTime = item.optLong("endtime") * 1000;
            act.kuId = item.optInt("kuid");
            act.title = item.optString("title");
            act.type = item.optString("type");
            act.click = item.optInt("click");
            act.size = item.optInt("size");
            act.pageName = item.optString("pagename");
            act.version = item.optString("version");
            act.downUrl = item.optString("downurl");
            act.litPic = item.optString("litpic");
            act.extCredits1 = item.optInt("extcredits1");
            act.extCredits2 = item.optInt("extcredits2");
            act.actType = item.optInt("acttype");
            act.isSend = item.optInt("issend");
            act.logStatus = item.optInt("logstatus");
            act.descInfo = item.optString("descinfo");
            act.score = item.optInt("csc");

            activities.add(act);
        }
    }

}
