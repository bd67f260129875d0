/*
 * Turns a JSON array of order objects into MyGiftOrder entries in orders, and CheckGiftRequest
 * returns it as its parsed response.
 */
package com.du91.mobilegameforum.mygift.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.gift.model.GiftStatus;
import com.du91.mobilegameforum.mygift.model.MyGiftOrder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OrderListParser extends AbsSerializableEntity {
	
	public ArrayList<MyGiftOrder> orders = new ArrayList<MyGiftOrder>();
	
    public final void parseJson(Object obj) throws JSONException {
        JSONArray mArray = (JSONArray)obj;
        for (int i = 0; i < mArray.length(); i++) {
        	JSONObject mObject = mArray.getJSONObject(i);
        	MyGiftOrder order = new MyGiftOrder();
        	// fid is read as a string, so a numeric JSON value becomes its text form.
        	order.fid = mObject.optString("fid");
        	// A missing status key yields code 0, which is still passed to GiftStatus.fromCode.
        	order.status = GiftStatus.fromCode(mObject.optInt("status"));
        	// Seconds are scaled to milliseconds, the same as in GiftListParser.
        	order.startTime = mObject.optLong("startime") * 1000;
        	order.endTime = mObject.optLong("endtime") * 1000;
        	orders.add(order);
        }
    }
    
}
