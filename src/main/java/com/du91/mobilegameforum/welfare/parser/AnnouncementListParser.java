/*
 * Turns a JSON array of announcement objects into Announcement entries appended to announcements,
 * with the same opt defaulting as the other list parsers.
 */
package com.du91.mobilegameforum.welfare.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.welfare.model.Announcement;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnnouncementListParser extends AbsSerializableEntity {
    public List<Announcement> announcements = new ArrayList<Announcement>();
    @Override
    public final void parse(Object jsonObject) throws JSONException {
        JSONArray rootObj = (JSONArray) jsonObject;

        for (int i = 0; i < rootObj.length(); i++) {
            // A non-object element throws JSONException. Absent keys yield 0 or an empty string.
            JSONObject item = rootObj.getJSONObject(i);

            Announcement anno = new Announcement();
            anno.actId = item.optInt("actid");
            // pubdate is multiplied by 1000, so 1200 becomes 1200000.
            anno.pubDate = item.optLong("pubdate") * 1000;
            anno.title = item.optString("title");
            anno.type = item.optString("type");
            anno.click = item.optInt("click");
            anno.size = item.optInt("size");
            anno.pageName = item.optString("pagename");
            // version is read as an int here and becomes 0 when the key is absent.
            anno.version = item.optInt("version");
            anno.downUrl = item.optString("downurl");
            anno.litPic = item.optString("litpic");
            anno.descInfo = item.optString("descinfo");

            announcements.add(anno);
        }
    }
}
