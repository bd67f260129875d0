/*
 * One gift parsed by GiftListParser; its times are already in milliseconds, and keys missing from
 * the JSON leave zero or empty-string values.
 */
package com.du91.mobilegameforum.mygift.model;

import com.du91.mobilegameforum.abs.BaseModel;

public final class MyGiftItem extends BaseModel {

	public long fid;

	public String title;

	public long startTime;

	public long endTime;

	public String picUrl;

	public String code;

	public String type;

	public int extCredits1;

	public int extCredits2;

}
