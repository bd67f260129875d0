/*
 * Holds per-category unread counts read from a JSON object. optInt makes a missing or non-numeric
 * key read as 0, and an argument that isn't a JSONObject fails the cast.
 */
package com.du91.mobilegameforum.mymessage.parse;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;

import org.json.JSONObject;

/**
 * 消息统计数量类型
 * 
 * 
 */
public final class MyMessageCount extends AbsSerializableEntity {
	public int system; // 系统消息数
	public int mypost; // 我的帖子-被回复
	public int interactive; // 我的帖子-好友验证
	public int manage; // 管理消息数

	public final void parse(Object jsonObject) {
		JSONObject object = (JSONObject) jsonObject;
		this.system = object.optInt("system");
		this.mypost = object.optInt("mypost");
		this.interactive = object.optInt("interactive");
		this.manage = object.optInt("manage");
	}

}
