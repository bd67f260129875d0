/*
 * Copies two URL strings out of the JSON object passed to handleResult. A missing key leaves its
 * field as "", because optString returns "" for absent keys.
 */
package com.baidu.tryplaybox.sdk.model;

import com.baidu.tryplaybox.sdk.abs.ResultCallback;

import org.json.JSONObject;

/**
 * 更新配置：任务列表与用户列表地址
 */
public final class UpdateConfig extends ResultCallback{

	public String taskListUrl;
	
	public String userListUrl;
	
	@Override
	public final void handleResult(Object resultObject) {
		
		// resultObject must be a JSONObject; any other type makes the cast throw
		// ClassCastException.
		JSONObject object = (JSONObject) resultObject;
		
		taskListUrl=object.optString("task_list_url");
		userListUrl=object.optString("user_list_url");
		
	}

	
	
}
