package com.du91.mobilegameforum.ad.model;

import com.du91.mobilegameforum.abs.BaseModel;

/**
 * The "abouts" object of a feed item: gift stock and conditions, or game size and downloads. Built
 * by FeedItem.parseJson.
 */
public final class FeedGameExtra extends BaseModel {
	public int total;
	public int conditionType;
	public int conditionValue;
	public int obtained;
	public int downloadCount;
	public int obtainMode;
	public String size;
	public String typeName;
	public String version;
	/** Milliseconds. */
	public long startTime;
	public long endTime;
}
