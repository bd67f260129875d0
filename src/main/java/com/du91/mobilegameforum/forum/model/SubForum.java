/*
 * Holds one sub-forum's id and name, as filled in by Forum.fromJson from its "subs" array.
 */
package com.du91.mobilegameforum.forum.model;

import com.du91.mobilegameforum.abs.BaseModel;

public final class SubForum extends BaseModel {
	public int forumId;
	public String name;
}
