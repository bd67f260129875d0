/*
 * A named group of forums built by ForumGroupListParser, which drops any group whose forums list
 * stays empty.
 */
package com.du91.mobilegameforum.home.model;

import com.du91.mobilegameforum.abs.BaseModel;

import java.util.ArrayList;
import java.util.List;

public final class ForumGroup  extends BaseModel{
	public int groupId;
	public String groupName;
	public List<ForumInfo> forums = new ArrayList<ForumInfo>();
	public boolean visible;
}
