/*
 * Home-page announcement filled by HomeParser; unlike post datelines, startTime and endTime are
 * stored without scaling.
 */
package com.du91.mobilegameforum.home.model;

import com.du91.mobilegameforum.abs.BaseModel;
import com.du91.mobilegameforum.home.HomeItemType;

public final class Announcement extends BaseModel{
	public int id;
	public int tid;
	public String author;
	public HomeItemType linkType;
	public String subject;
	public String message;
	public long startTime;
	public long endTime;
}
