/*
 * Reads app details from only the first element of the list array in a JSON object response; any
 * further elements are ignored, and a missing or empty list leaves every field null.
 */
package com.du91.mobilegameforum.home.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppDetailParser extends AbsSerializableEntity {
	public String name;
	public String icon;
	public String downUrl;
	public String packageName;
	public String versionCode;
	public String versionName;
	
	@Override
	public void parse(Object rsp) throws JSONException {
		JSONObject obj = (JSONObject) rsp;
		JSONArray array = obj.optJSONArray("list");
		if (array != null && array.length() > 0) {
			// get throws JSONException and the cast fails if the first element is not an object;
			// absent keys give empty strings.
			JSONObject win = (JSONObject)array.get(0);
			this.name = win.optString("name");
			this.icon = win.optString("icon");
			this.downUrl = win.optString("down_url");
			this.packageName = win.optString("package");
			this.versionCode = win.optString("version_code");
			this.versionName = win.optString("version_name");
		}
	}

}
