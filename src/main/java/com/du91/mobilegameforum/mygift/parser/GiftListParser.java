/*
 * Turns a JSON array of gift objects into MyGiftItem entries collected in gifts, and
 * MyGiftListRequest returns it as its parsed response.
 */
package com.du91.mobilegameforum.mygift.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.mygift.model.MyGiftItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GiftListParser extends AbsSerializableEntity {

	/**
	 * Parsed items are appended here, so calling parseJson twice on one parser gives both arrays'
	 * items.
	 */
	public List<MyGiftItem> gifts = new ArrayList<MyGiftItem>();

	public final void parseJson(Object obj) throws JSONException {
		// The argument must be a JSONArray; a non-object element makes getJSONObject throw,
		// leaving the items parsed so far in gifts.
		JSONArray mArray = (JSONArray) obj;
		for (int i = 0; i < mArray.length(); i++) {
			JSONObject mObject = mArray.getJSONObject(i);
			MyGiftItem item = new MyGiftItem();
			item.fid = mObject.optLong("fid");
			item.title = mObject.optString("title");
			// Multiplies the seconds value by 1000 to get milliseconds, so 1500000000 becomes
			// 1500000000000, and a missing key stays 0.
			item.startTime = mObject.optLong("startime") * 1000;
			item.endTime = mObject.optLong("endtime") * 1000;
			item.picUrl = mObject.optString("litpic");
			item.code = mObject.optString("code");
			item.type = mObject.optString("type");
			item.extCredits1 = mObject.optInt("extcredits1");
			item.extCredits2 = mObject.optInt("extcredits2");
			gifts.add(item);
		}
	}

}
