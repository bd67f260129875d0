package com.du91.mobilegameforum.home.model;

import com.du91.mobilegameforum.abs.BaseModel;

/**
 * One game of the sy/game/list answer, built by DownloadListParser; read by the guess-you-like
 * rows and the ranking (TopGameHolder, TopThreeView).
 */
public final class GameEntry extends BaseModel {
	public int fid;
	public int kaid;
	public int kuid;
	public long appSize;
	public long dateline;
	public String name;
	public String downloadUrl;
	public String type;
	public String iconUrl;
	public int expectationCount;
	/** 1-based position in the list. */
	public int rank;
	/** Set on the first entry of page 1, which shows the list title. */
	public boolean top;
}
