package com.du91.mobilegameforum.home.model;

import com.du91.mobilegameforum.abs.BaseModel;

/**
 * One new game ("newgame") of the new-index answer, built by HomeParser and shown by
 * ViewFlowAdapter.
 */
public final class NewGameEntry extends BaseModel {
	public int userId;
	public int forumId;
	public int articleId;
	/** Milliseconds. */
	public long dateline;
	public String title;
	public String type;
	public String iconUrl;
	public long size;
	public String packageName;
	public String url;
	public String versionCode;
	public String version;
	public int downNum;
	/** The feed type code: 4 web page, 6 download, 10 forum page. */
	public int linkType;
}
