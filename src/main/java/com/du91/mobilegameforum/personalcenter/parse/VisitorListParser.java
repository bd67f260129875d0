/*
 * Converts a JSON array of visitor objects into VisitorInfo entries and appends them to visitors
 * in array order. Each avatar URL is derived from the visitor id, and entries from earlier calls
 * stay in the list.
 */
package com.du91.mobilegameforum.personalcenter.parse;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;
import com.du91.mobilegameforum.personalcenter.model.VisitorInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VisitorListParser extends AbsSerializableEntity {
    
    public List<VisitorInfo> visitors = new ArrayList<VisitorInfo>();

    @Override
    public final void parse(Object object) throws JSONException {
        JSONArray toParseArray = (JSONArray) object;
        
        for (int i = 0; i < toParseArray.length(); i++) {
            // A non-object element makes getJSONObject throw, and the entries added before it are
            // kept.
            JSONObject visitorElement = toParseArray.getJSONObject(i);
            VisitorInfo visitor = new VisitorInfo();
            visitor.vuid = visitorElement.optLong("vuid");
            // Uses the vuid assigned on the previous line, so that assignment must come first.
            visitor.avatarUrl = AvatarUrlUtil.getAvatarUrl(visitor.vuid);
            visitor.nickname = visitorElement.optString("nickname");
            // Multiplied by 1000, so 1600000000 becomes 1600000000000; a missing key gives 0.
            visitor.dateline = visitorElement.optLong("dateline") * 1000;
            visitors.add(visitor);
        }
    }
}
