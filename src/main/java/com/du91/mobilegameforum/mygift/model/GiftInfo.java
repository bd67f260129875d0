/*
 * Serializable holder for one gift in the order list; MyGiftOrderHolder compares its times with
 * System.currentTimeMillis and may overwrite status when binding.
 */
package com.du91.mobilegameforum.mygift.model;

import com.du91.mobilegameforum.gift.model.GiftStatus;

import java.io.Serializable;

public final class GiftInfo implements Serializable{
	public long fid;
	public String title;
	public long startTime;
	public long endTime;
	public GiftStatus status;
	public String picUrl;
	public int stock;
	public int count;
	public String code;
	public int extCredits1;
	public int extCredits2;
}
