/*
 * Parses a JSON array of message objects into MyMessageEntry items, which the my-message adapters
 * turn into rows with MyMessage.fromEntry. Each call appends to the same items list, so parsing
 * twice on one instance accumulates entries. If an element isn't an object, getJSONObject throws
 * and the entries added before it stay in the list.
 */
package com.du91.mobilegameforum.mymessage.parse;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;
import com.du91.mobilegameforum.mymessage.model.MyMessageEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息2列表解析
 * 
 * 
 */
public final class MyMessageList extends AbsSerializableEntity {
	public List<MyMessageEntry> items = new ArrayList<MyMessageEntry>();

	public final void parse(Object jsonObject) throws JSONException {
		JSONArray array = (JSONArray) jsonObject;
		for (int i = 0; i < array.length(); ++i) {
			JSONObject object = array.getJSONObject(i);
			MyMessageEntry entry = new MyMessageEntry();
			entry.id = object.optInt("id");
			entry.pid = object.optInt("pid");
			entry.tid = object.optInt("tid");
			// The dateline arrives in seconds and is stored in milliseconds, so 1500 becomes
			// 1500000. A missing key gives 0.
			entry.dateline = object.optLong("dateline") * 1000;
			entry.uid = object.optInt("uid");
			entry.nickname = object.optString("nickname");
			// The avatar URL is derived from the uid rather than read from the JSON. The "new"
			// field below becomes unread.
			entry.avatarUrl = AvatarUrlUtil.getAvatarUrl(entry.uid);
			entry.message = object.optString("message");
			entry.unread = object.optInt("new");
			entry.vip = object.optInt("vip");
			entry.verify = object.optInt("verify");
			items.add(entry);
		}
	}

}
