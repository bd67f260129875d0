/*
 * One poll choice parsed from JSON by fromJson: option id, text, vote count, colour, percentage
 * and any image URLs.
 */
package com.du91.mobilegameforum.forum.model;

import java.util.ArrayList;

import com.du91.mobilegameforum.abs.BaseModel;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PollOption extends BaseModel {

	/*
	 * {"polloptionid":"352","polloption":"蛇","votes":"1",
	 * "color":"#D739F3","percent"
	 * :"2.50","imginfo":["..."
	 * ,"..."
	 * "]},
	 */
	public int optionId, votes;
	public String text, color;
	public double percent;
	public ArrayList<String> images = new ArrayList<String>();

	@Override
	public void fromJson(JSONObject obj) {
		optionId = obj.optInt("polloptionid");
		text = obj.optString("polloption");
		votes = obj.optInt("votes");
		color = obj.optString("color");
		// optDouble coerces a numeric string, so "2.50" becomes 2.5; a missing key gives NaN
		// rather than 0.
		percent = obj.optDouble("percent");
		JSONArray jsonArray = obj.optJSONArray("imginfo");
		// The null check sits in the loop condition, so a missing "imginfo" leaves images empty.
		for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
			images.add(jsonArray.optString(i));
		}
	}
}
