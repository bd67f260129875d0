package com.du91.mobilegameforum.home.model;

import com.du91.mobilegameforum.abs.BaseModel;

/**
 * One recommended app of the sy/search/tshow answer, built by AppListParser and shown by
 * HomeHeadView.
 */
public final class AppEntry extends BaseModel {
	/** The app's game-library id (kuid); it opens the app's forum page. */
	public int forumId;
	public String name;
	public String gameType;
	public String iconUrl;
	public long size;
	public String packageName;
	public String downloadUrl;
	public int versionCode;
	public String version;
}
