/*
 * A single comment or reply parsed from JSON by fromJson. It carries its ids, author, text, the
 * user it replies to, timing and optional sound data. ForumCommentItem reads it to render a
 * comment row, and PostDetail builds one per "postcomment" entry.
 */
package com.du91.mobilegameforum.forum.model;

import com.du91.mobilegameforum.abs.BaseModel;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;

import org.json.JSONObject;

public final class Post extends BaseModel {

	/*
	 * data,{"id":"...","pid":"...","tid":"...","first":"0",
	 * "author":"..."
	 * ,"authorid":"...","dateline":"...","replyAuthorid"
	 * :"0","replyAuthor":"","comment"
	 * :"..." }
	 */
	public String author, comment, replyAuthor, authorAvatar, soundUrl;
	public int postId, parentId, threadId, authorId;
	public long postTime;// timestamp

	public int replyAuthorId, vip, verify, soundWidth;

	@Override
	public void fromJson(JSONObject obj) {
		postId = obj.optInt("id", 0);
		parentId = obj.optInt("pid", 0);
		threadId = obj.optInt("tid", 0);
		author = obj.optString("author", "");
		authorId = obj.optInt("authorid", 0);
		// dateline is in seconds and is scaled to milliseconds, so 1500 becomes 1500000; a missing
		// value stays 0.
		postTime = obj.optLong("dateline", 0) * 1000L;
		comment = obj.optString("comment", "");
		replyAuthorId = obj.optInt("replyAuthorid", 0);
		replyAuthor = obj.optString("replyAuthor", "");
		// The avatar URL is derived from authorId, so it must follow the authorid parse; with no
		// author id it is built from 0.
		authorAvatar = AvatarUrlUtil.getAvatarUrl(authorId);
		vip = obj.optInt("vip");
		verify = obj.optInt("verify");
		soundUrl = obj.optString("soundurl");
		soundWidth = obj.optInt("soundwidth", 0);
	}
}
