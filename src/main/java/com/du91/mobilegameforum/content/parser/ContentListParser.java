/*
 * Walks the "list" array of the response and builds one ContentEntry per object, appending the
 * entries to contentItems in array order.
 */
package com.du91.mobilegameforum.content.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.content.model.ContentEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body of v1/content/list: {list: [{id, forum_id, author, subject, message, icon, cover_url,
 * url, game_type, views, replies, exp, images: [url]}]}.
 */
public final class ContentListParser extends AbsSerializableEntity {
	public List<ContentEntry> contentItems = new ArrayList<ContentEntry>();

	@Override
	public void parseJson(Object json) throws JSONException {
		// A body that is not a JSONObject, or that lacks "list", throws here, and no entry is
		// added.
		JSONArray array = ((JSONObject) json).getJSONArray("list");
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			ContentEntry entry = new ContentEntry();
			// The opt getters give 0 for a missing number and "" for a missing string, so a sparse
			// entry still parses.
			entry.id = obj.optInt("id");
			entry.forumId = obj.optInt("forum_id");
			entry.author = obj.optString("author");
			entry.subject = obj.optString("subject");
			entry.message = obj.optString("message");
			entry.icon = obj.optString("icon");
			entry.coverUrl = obj.optString("cover_url");
			entry.url = obj.optString("url");
			entry.gameType = obj.optString("game_type");
			entry.views = obj.optInt("views");
			entry.replies = obj.optInt("replies");
			entry.exp = obj.optString("exp");
			// "images" may be absent, which gives null. The loop guard then skips it, leaving the
			// entry's list empty.
			JSONArray images = obj.optJSONArray("images");
			for (int j = 0; images != null && j < images.length(); j++) {
				entry.images.add(images.getString(j));
			}
			contentItems.add(entry);
		}
	}
}
