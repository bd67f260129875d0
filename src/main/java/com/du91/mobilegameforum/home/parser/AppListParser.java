/*
 * Turns a JSON array of app records into AppEntry objects, appended to apps in array order.
 */
package com.du91.mobilegameforum.home.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.home.model.AppEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppListParser extends AbsSerializableEntity  {
	public List<AppEntry> apps;
	
	public AppListParser() {
		apps = new ArrayList<AppEntry>();
	}
	
	/**
	 * Appends rather than replaces, so a second call on the same instance adds a second batch
	 * after the first.
	 */
	@Override
	public void parse(Object rsp) {
		JSONArray array = (JSONArray)rsp;
		
		for (int i = 0; i < array.length(); i++) {
			AppEntry app = new AppEntry();
			
			// optJSONObject returns null for a non-object element, so every element must be an
			// object or the next line throws NullPointerException.
			JSONObject obj = array.optJSONObject(i);
			
			app.forumId = obj.optInt("kuid");
			app.name = obj.optString("softname");
			app.gameType = obj.optString("gametype");
			app.iconUrl = obj.optString("icon");
			// size and versionCode are read as int, and an absent key gives 0.
			app.size = obj.optInt("softsize");
			app.packageName = obj.optString("pagename");
			app.downloadUrl = obj.optString("downloadurl");
			app.versionCode = obj.optInt("versioncode");
			app.version = obj.optString("version");
			
			apps.add(app);
		}
	}
	
}
