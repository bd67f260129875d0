package com.du91.mobilegameforum.home.model;

import com.du91.mobilegameforum.abs.BaseModel;

/**
 * The promotion gift ("fatno") of the new-index answer, built by HomeParser.
 */
public final class GiftInfo extends BaseModel {
	public int id;
	/** Milliseconds. */
	public long timestamp;
	public String title;
	public String typeName;
	public String avatarUrl;
	public int displayOrder;
	public int total;
	public int obtained;
	public int conditionType;
	public int conditionValue;
	public int obtainMode;
	/** Milliseconds. */
	public long startTime;
	public long endTime;
}
