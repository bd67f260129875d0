/*
 * A forum thread summary parsed from JSON by fromJson. It holds ids, subject, author and last
 * poster, counters and flags, timing, price, and a list of image URLs. Its compareTo orders
 * threads by displayOrder from high to low.
 */
package com.du91.mobilegameforum.forum.model;

import java.util.ArrayList;
import java.util.List;

import com.du91.mobilegameforum.abs.BaseModel;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Thread extends BaseModel implements Comparable{

	public int threadId, forumId, authorId, lastPosterId, displayOrder, replyCount, viewCount, recommendAdd, special, digest, highlight, closed,
			heats, price, vip, verify;
	public String subject, author, lastPoster, description, authorAvatar;
	public long postTime, lastPostTime;// timestamp
	public List<String> images = new ArrayList<String>();

	@Override
	public void fromJson(JSONObject obj) {
		threadId = obj.optInt("tid");
		forumId = obj.optInt("fid");
		subject = obj.optString("subject");
		author = obj.optString("author");
		authorId = obj.optInt("authorid");
		// lastpost and dateline are seconds turned into milliseconds, so 100 becomes 100000.
		lastPostTime = obj.optLong("lastpost") * 1000L;
		lastPoster = obj.optString("lastposter");
		lastPosterId = obj.optInt("lastposter_id");
		postTime = obj.optLong("dateline") * 1000L;
		displayOrder = obj.optInt("displayorder");
		replyCount = obj.optInt("replies");
		viewCount = obj.optInt("views");
		recommendAdd = obj.optInt("recommend_add");
		special = obj.optInt("special");
		digest = obj.optInt("digest");
		highlight = obj.optInt("highlight");
		closed = obj.optInt("closed");
		heats = obj.optInt("heats");
		description = obj.optString("desc");
		price=obj.optInt("price",0);
		// The avatar is computed from the authorId parsed above, so this line must stay after that
		// read.
		authorAvatar = AvatarUrlUtil.getAvatarUrl(authorId);
		vip = obj.optInt("vip");
		verify = obj.optInt("verify");
		JSONArray array = obj.optJSONArray("images");
		// A missing "images" array ends the loop at once and leaves the list empty; entries are
		// appended on every call.
		for (int i = 0; array != null && i < array.length(); i++) {
			images.add(array.optString(i));
		}
	}
	@Override
	public int compareTo(Object another) {
		Thread T=(Thread)another;
		// Subtracts this from the other, so higher displayOrder sorts first: a thread at 3 against
		// one at 1 returns -2.
		return T.displayOrder-displayOrder;
	}
}
