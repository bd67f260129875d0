package com.du91.mobilegameforum.forum.model;

import com.du91.mobilegameforum.abs.BaseModel;

/**
 * An attachment of a post ("attachments" of a viewthread post, filled by PostDetail.fromJson).
 */
public final class ForumAttachment extends BaseModel {
	public int attachmentId, postId, threadId, userId, thumb;
	public String url, fileName, description;
	public long timestamp;// ms
}
