package com.du91.mobilegameforum.home.model;

import com.du91.mobilegameforum.abs.BaseModel;

/**
 * One top game ("topgame") of the new-index answer, built by HomeParser.
 */
public final class TopGameEntry extends BaseModel {
	public int kuid;
	public int fid;
	public int kaid;
	/** Milliseconds. */
	public long dateline;
	public String subject;
	public String gameType;
	public String icon;
	public int size;
	public String packageName;
	public String downUrl;
	public String versionCode;
	public String version;
	public String exp;
}
