package com.du91.mobilegameforum.mymessage.model;

/**
 * 我的消息实体
 * 
 * 包含通知、私信、帖子回复 等等
 * 
 * 
 */
public final class MyMessage {
	public int iconRes;
	public String title;
	public int subtitle;
	/**
	 * Rows built without fromEntry, such as the fixed rows in the list adapter, start as SYSTEM.
	 */
	public MyMessageType type = MyMessageType.SYSTEM;
	public int tid;
	public int pid;
	public int uid;
	public String avatar;
	public String content;
	public long time;
	public int unread;
	public int vip;
	public int verify;

	/**
	 * The title comes from the nickname and the type from the caller, so one entry shape serves
	 * every tab. The time (the entry's dateline) is already in milliseconds.
	 */
	public static MyMessage fromEntry(MyMessageEntry entry,
			MyMessageType messageType) {
		MyMessage result = new MyMessage();
		result.iconRes = entry.id;
		result.tid = entry.tid;
		result.pid = entry.pid;
		result.uid = entry.uid;
		result.avatar = entry.avatarUrl;
		result.title = entry.nickname;
		result.content = entry.message;
		result.time = entry.dateline;
		result.unread = entry.unread;
		result.type = messageType;
		result.vip = entry.vip;
		result.verify = entry.verify;
		return result;
	}
}
