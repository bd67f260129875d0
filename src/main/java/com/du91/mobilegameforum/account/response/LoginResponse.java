/*
 * Holds the parsed reply of a password login; AccountToken.fromLoginResponse copies most of these
 * fields.
 */
package com.du91.mobilegameforum.account.response;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;

import org.json.JSONObject;

/*
 * 用户登录返回
 */
public final class LoginResponse extends AbsSerializableEntity {
	public String token;
	public long uid;
	public long expires;
	public long expiresIn;
	public String nickname;
	public String username;
	public String uidString;
	public boolean updateCredit;
	
	public int ext1;
	public int ext2;
	/**
	 * Read from the adminid key; it becomes the shared admin level when a token is built.
	 */
	public int adminId;
	public int vip;
	public int verify;

	/**
	 * The reply must be a JSONObject or the cast throws. Missing numbers become 0 and missing
	 * strings "", so a reply without uid gives uid 0 and an avatar URL for 0.
	 */
	public final void parse(Object object) {
		JSONObject jsonObject = (JSONObject) object;
		uid = jsonObject.optLong("uid");
		nickname = jsonObject.optString("nickname");
		username = jsonObject.optString("username");
		uidString = AvatarUrlUtil.getAvatarUrl(jsonObject.optLong("uid"));
		token = jsonObject.optString("usertoken");
		expires = jsonObject.optLong("expires");
		expiresIn = jsonObject.optLong("expires_in");
		updateCredit = jsonObject.optBoolean("updatecredit");
		ext1 = jsonObject.optInt("ext1");
		ext2 = jsonObject.optInt("ext2");
		adminId = jsonObject.optInt("adminid", 0);
		vip = jsonObject.optInt("vip", 0);
		// No explicit default is given, but optInt still yields 0 when verify is absent.
		verify = jsonObject.optInt("verify");
	}
}
