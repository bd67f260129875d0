/*
 * Forum model filled from a JSON object by fromJson, which maps the server's short keys onto named
 * fields. Each entry of the "subs" array becomes a SubForum holding an id and a name.
 */
package com.du91.mobilegameforum.forum.model;

import java.util.ArrayList;

import com.du91.mobilegameforum.abs.BaseModel;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Forum extends BaseModel {

	public int forumId, parentForumId, threadCount, postCount, todayPostCount, favoriteCount,version,kaId;
	public String name, icon, type, pageName, downloadUrl, pinUrl, forumType;
	public boolean favorite;
	public ArrayList<SubForum> subForums = new ArrayList<SubForum>();

	@Override
	public void fromJson(JSONObject obj) {

		forumId = obj.optInt("fid");
		name = obj.optString("name");
		threadCount = obj.optInt("threads");
		postCount = obj.optInt("posts");
		todayPostCount = obj.optInt("todayposts");
		favoriteCount = obj.optInt("favtimes");
		favorite = obj.optBoolean("isfav");
		icon = obj.optString("icon");
		type = obj.optString("type");
		pageName = obj.optString("pagename");
		version=obj.optInt("version");
		downloadUrl=obj.optString("downurl");
		kaId=obj.optInt("kaid");
		pinUrl=obj.optString("pinurl");
		parentForumId=obj.optInt("fup");
		// ftype falls back to "forum" when the key is absent; other missing strings give "" and
		// missing ints give 0.
		forumType=obj.optString("ftype", "forum");

		JSONArray array = obj.optJSONArray("subs");
		if (array != null) {
			// Sub-forums are appended, so running fromJson twice on one instance adds them again;
			// an entry that is not an object is logged and skipped while the loop continues.
			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject item = array.getJSONObject(i);
					SubForum subForum = new SubForum();
					subForum.forumId = item.optInt("fid");
					subForum.name = item.optString("name");
					subForums.add(subForum);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
