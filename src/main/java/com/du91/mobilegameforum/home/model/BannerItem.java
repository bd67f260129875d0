package com.du91.mobilegameforum.home.model;

import com.du91.mobilegameforum.abs.BaseModel;

/**
 * The game banner ("down") of the new-index answer, built by HomeParser.
 */
public final class BannerItem extends BaseModel {
	public int kuid;
	/** Milliseconds. */
	public long time;
	public String title;
	public String type;
	public String iconUrl;
	public int displayOrder;
	public long size;
	public String packageName;
	public String downloadUrl;
	public String versionCode;
	public String version;
	public int downloadCount;
}
