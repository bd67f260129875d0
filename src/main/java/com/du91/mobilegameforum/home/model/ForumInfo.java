/*
 * One forum entry inside a ForumGroup, filled by ForumGroupListParser from each forums element.
 */
package com.du91.mobilegameforum.home.model;

import com.du91.mobilegameforum.abs.BaseModel;

public final class ForumInfo extends BaseModel{
	public String name;
	public int fid;
	public int kaid;
	public int kuid;
	public String icon;
}
