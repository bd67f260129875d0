/*
 * Builds a forum page from one JSON object: the forum header, an optional list of feed ads, and a
 * thread list whose first entry may be an announcement built by hand. The forum, announcement and
 * threads keys are required, and a missing one throws JSONException out of parse. Both lists are
 * appended to and never cleared, so each call adds to what an earlier call left.
 */
package com.du91.mobilegameforum.forum.model2;

import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.forum.model.Forum;
import com.du91.mobilegameforum.forum.model.Thread;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ForumPage extends AbsSerializableEntity {

    public Forum forum;
    public List<FeedItem> ads = new ArrayList<FeedItem>();
    public List<Thread> threads = new ArrayList<Thread>();

    @Override
    public final void parse(Object json) throws JSONException {
        JSONObject profile = (JSONObject) json;
        JSONArray array = null;

        forum = new Forum();
        forum.fromJson(profile.getJSONObject("forum"));

        // parse ad
        array = profile.optJSONArray("ads");
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject adObject = array.getJSONObject(i);
                FeedItem item = new FeedItem();
                item.parseJson(adObject);
                ads.add(item);
            }
        }
        JSONObject announcementObject = profile.getJSONObject("announcement");
        // The announcement is added only when its tid is present and not null. It goes in ahead of
        // every parsed thread, with displayOrder set to 4.
        if (!announcementObject.isNull("tid")) {
            Thread announcement = new Thread();
            announcement.threadId = announcementObject.optInt("tid");
            announcement.subject = announcementObject.optString("subject");
            announcement.displayOrder = 4;
            announcement.description = announcementObject.optString("message");
            threads.add(announcement);
        }

        array = profile.getJSONArray("threads");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Thread thread = new Thread();
            thread.fromJson(object);
            threads.add(thread);
        }
    }

}
