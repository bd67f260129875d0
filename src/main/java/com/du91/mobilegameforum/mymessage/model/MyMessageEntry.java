package com.du91.mobilegameforum.mymessage.model;

/**
 * One notice or private message as MyMessageList parses it; dateline is in milliseconds.
 */
public final class MyMessageEntry {
	public int id;
	public int pid;
	public int tid;
	public long dateline;
	public int uid;
	public String nickname;
	public String avatarUrl;
	public String message;
	public int unread;
	public int vip;
	public int verify;
}
