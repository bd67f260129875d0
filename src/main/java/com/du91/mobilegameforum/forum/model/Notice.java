/*
 * Holds a notice's id, type, status, title, url and start and end times as plain public fields; it
 * declares no parsing of its own.
 */
package com.du91.mobilegameforum.forum.model;

import com.du91.mobilegameforum.abs.BaseModel;

public final class Notice extends BaseModel {

	/*
	 * {"id":"1","type":"4","startTime":"1422604800","endTime":"1491580800",
	 * "title"
	 * :"通知","status":"4","url":"..."}
	 */

	public int id, type, status;
	public String title, url;
	public long startTime, endTime;// timestamp
}
