/*
 * One entry parsed by OrderListParser; fid is a String here, unlike the long fid of the gift
 * models, and times are in milliseconds.
 */
package com.du91.mobilegameforum.mygift.model;

import com.du91.mobilegameforum.abs.BaseModel;
import com.du91.mobilegameforum.gift.model.GiftStatus;

public final class MyGiftOrder extends BaseModel {

	public String fid;

	public GiftStatus status;

	public long startTime;
	
	public long endTime;
	
}
