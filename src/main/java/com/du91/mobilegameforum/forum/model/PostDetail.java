/*
 * A full post with its comments and attachments, parsed from JSON by fromJson. Scalar fields are
 * read first with defaults. Then the "postcomment" array becomes Post objects through
 * Post.fromJson, and the "attachments" array becomes ForumAttachment objects filled field by
 * field. Both lists are appended to, and the two array loops share one try block.
 */
package com.du91.mobilegameforum.forum.model;

import java.util.ArrayList;
import java.util.List;

import com.du91.mobilegameforum.abs.BaseModel;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PostDetail extends BaseModel {

	/*
	 * {"forum":{"fid":"49","type":"forum","name":"..."},"pid":"...",
	 * "tid"
	 * :"...","fid":"49","first":"1","position":"0","subject":"..."
	 * ,
	 * "message":"...",
	 * "author":"...","authorid"
	 * :"...","dateline":"...","smileyoff"
	 * :"0","attachments":[],"status":"4"
	 * ,"comment":"2","postcomment":[],"total"
	 * :4,"soundurl":"..."
	 * ,"soundwidth":"6"}
	 */

	public int postId, threadId, forumId, kaId, first, position, authorId, smileyOff, status, commentCount, total, vip, verify, soundWidth;
	public long postTime;// timestamp
	public String subject, message, author, authorAvatar, soundUrl;
	public ForumDetail forum;
	public List<Post> comments = new ArrayList<Post>();
	public List<ForumAttachment> attachments = new ArrayList<ForumAttachment>();

	@Override
	public void fromJson(JSONObject obj) {
		postId = obj.optInt("pid", 0);
		threadId = obj.optInt("tid", 0);
		forumId = obj.optInt("fid", 0);
		kaId = obj.optInt("kaid");
		first = obj.optInt("first", 0);
		position = obj.optInt("position", 0);
		subject = obj.optString("subject", "");
		message = obj.optString("message", "");
		author = obj.optString("author", "");
		authorId = obj.optInt("authorid", 0);
		// Seconds from the server become milliseconds, so dateline 60 gives 60000.
		postTime = obj.optLong("dateline", 0) * 1000L;
		smileyOff = obj.optInt("smileyoff", 0);
		status = obj.optInt("status", 0);
		// commentCount is the server's "comment" value and is read separately from the comments
		// list below, so the two need not match.
		commentCount = obj.optInt("comment", 0);
		total = obj.optInt("total", 0);
		soundUrl = obj.optString("soundurl");
		soundWidth = obj.optInt("soundwidth", 0);
		// Computed after authorId so the avatar matches the parsed author.
		authorAvatar = AvatarUrlUtil.getAvatarUrl(authorId);
		vip = obj.optInt("vip");
		verify = obj.optInt("verify");
		// One catch covers both arrays. If "postcomment" is not an array or holds a non-object,
		// the exception is logged and attachments are never read, which leaves that list empty.
		try {
			// A missing "postcomment" key skips this block; getJSONArray throws when the value is
			// not an array.
			if (obj.opt("postcomment") != null) {
				JSONArray jsonCommentArray = obj.getJSONArray("postcomment");
				if (jsonCommentArray != null) {
					for (int i = 0; i < jsonCommentArray.length(); i++) {
						JSONObject jCommentObject = (JSONObject) jsonCommentArray.get(i);
						Post comment = new Post();
						comment.fromJson(jCommentObject);
						comments.add(comment);
					}
				}
			}
			if (obj.opt("attachments") != null) {
				JSONArray jsonAttachmentArray = obj.getJSONArray("attachments");
				if (jsonAttachmentArray != null) {
					for (int i = 0; i < jsonAttachmentArray.length(); i++) {
						// Each element must be a JSONObject, or the cast throws and ends all
						// further parsing.
						JSONObject jAttachmentObject = (JSONObject) jsonAttachmentArray.get(i);
						ForumAttachment attachment = new ForumAttachment();
						attachment.attachmentId = jAttachmentObject.optInt("aid", 0);
						attachment.postId = jAttachmentObject.optInt("pid", 0);
						attachment.threadId = jAttachmentObject.optInt("tid", 0);
						attachment.userId = jAttachmentObject.optInt("uid", 0);
						attachment.url = jAttachmentObject.optString("url", "");
						attachment.thumb = jAttachmentObject.optInt("thumb", 0);
						// fileName comes from the "attachment" key, and a missing thumb reads as
						// 0.
						attachment.fileName = jAttachmentObject.optString("attachment", "");
						// Attachment time is also scaled from seconds to milliseconds.
						attachment.timestamp = jAttachmentObject.optLong("dateline", 0) * 1000L;
						attachment.description = jAttachmentObject.optString("description", "");
						attachments.add(attachment);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
