/*
 * Copies four string keys from one JSON object into fields; rsp must be a JSONObject, and
 * optString gives an empty string for any absent key.
 */
package com.du91.mobilegameforum.home.parser;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;

import org.json.JSONObject;

public final class SubjectParser extends AbsSerializableEntity {
	public String subject;
	public String icon;
	public String downUrl;
	public String pageName;

	
	@Override
	public void parse(Object rsp) {
		JSONObject obj = (JSONObject)rsp;
		
		this.subject = obj.optString("subject");
		this.icon = obj.optString("icon");
		this.downUrl = obj.optString("downurl");
		this.pageName = obj.optString("pagename");
	}
	
}
