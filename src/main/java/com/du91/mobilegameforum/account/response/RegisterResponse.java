/*
 * Holds the parsed reply of a registration; AccountToken.fromRegisterResponse copies the token and
 * account fields.
 */
package com.du91.mobilegameforum.account.response;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;

import org.json.JSONObject;

/*
 * 用户注册
 */

public final class RegisterResponse extends AbsSerializableEntity {
	public String token;
	public long uid;
	public long expires;
	public String username;
	public String nickname;
	public String uidString;
	/**
	 * These are parsed as int here, while the Baidu and QQ requests read the same keys with
	 * optLong.
	 */
	public int extCredits1;
	public int extCredits2;
	public long expiresIn;
	public boolean updateCredit;
	
	public int ext1;
	public int ext2;
	/**
	 * There is no adminId field, which is why fromRegisterResponse sets the admin level to 0.
	 */
	public int vip;
	public int verify;

	/**
	 * The field order differs from LoginResponse, but each assignment reads its own key, so the
	 * order does not matter. Absent keys give 0, "" or false.
	 */
	public final void parse(Object object) {
		JSONObject jsonObject = (JSONObject) object;
		username = jsonObject.optString("username");
		nickname = jsonObject.optString("nickname");
		// The avatar URL is derived from the uid read here; the uid field itself is filled further
		// down from the same key.
		uidString = AvatarUrlUtil.getAvatarUrl(jsonObject.optLong("uid"));
		extCredits1 = jsonObject.optInt("extcredits1");
		extCredits2 = jsonObject.optInt("extcredits2");
		token = jsonObject.optString("usertoken");
		expires = jsonObject.optLong("expires");
		expiresIn = jsonObject.optLong("expires_in");
		uid = jsonObject.optLong("uid");
		updateCredit = jsonObject.optBoolean("updatecredit");
		ext1 = jsonObject.optInt("ext1");
		ext2 = jsonObject.optInt("ext2");
		vip = jsonObject.optInt("vip", 0);
		verify = jsonObject.optInt("verify");
	}

}
