/*
 * Builds and carries the signed-in account's session data: a token, the numeric uid, the expiry,
 * the names, the vip and verify levels, and a type code. Static factories copy fields from the
 * login, Baidu, QQ and register response objects. fromProfile merges an existing token with
 * freshly parsed profile data. Instances travel between Android components as a Parcelable,
 * written by writeToParcel and rebuilt by AccountTokenCreator. The admin level is the one piece of
 * state held statically, so every factory call and every unparcel overwrites what isAdmin()
 * reports for the whole process.
 */
package com.du91.mobilegameforum.account.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.du91.mobilegameforum.account.response.BaiduLoginResponse;
import com.du91.mobilegameforum.account.response.LoginResponse;
import com.du91.mobilegameforum.account.response.QqLoginResponse;
import com.du91.mobilegameforum.account.response.RegisterResponse;
import com.du91.mobilegameforum.lib.util.AvatarUrlUtil;
import com.du91.mobilegameforum.personalcenter.parse.UserProfileParser;

public class AccountToken implements Parcelable {
	/**
	 * The warning is suppressed because AccountTokenCreator implements the raw Parcelable.Creator
	 * type.
	 */
	@SuppressWarnings("unchecked")
	public static final Parcelable.Creator<AccountToken> CREATOR = new AccountTokenCreator();
	/**
	 * Set to 1 by the login and register factories and to 2 by the Baidu and QQ factories;
	 * fromProfile carries the previous value over.
	 */
	private int type = 0;
	private String token = null;
	private long uid = 0;
	private long expires = 0;
	// Admin level is shared process-wide, not stored per token instance
	private static int adminId = 0;
	private String username = null;
	private String nickname = null;
	/**
	 * Stored and parceled, but getUidString does not read it.
	 */
	private String uidString = null;

	private int vip = 0;
	private int verify = 0;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Type 1 marks a password login; the response's adminId replaces the shared admin level.
	 */
	public static AccountToken fromLoginResponse(LoginResponse token) {
		AccountToken accountToken = new AccountToken();
		accountToken.setType(1);
		accountToken.setToken(token.token);
		accountToken.setUid(token.uid);
		accountToken.setExpires(token.expires);
		accountToken.setUsername(token.username);
		accountToken.setNickname(token.nickname);
		accountToken.setUidString(token.uidString);
		AccountToken.setAdminId(token.adminId);
		accountToken.setVip(token.vip);
		accountToken.setVerify(token.verify);

		return accountToken;
	}

	/**
	 * Same copy as the login factory but with type 2.
	 */
	public static AccountToken fromBaiduResponse(BaiduLoginResponse token) {
		AccountToken accountToken = new AccountToken();
		accountToken.setType(2);
		accountToken.setToken(token.token);
		accountToken.setUid(token.uid);
		accountToken.setExpires(token.expires);
		accountToken.setUsername(token.username);
		accountToken.setNickname(token.nickname);
		accountToken.setUidString(token.uidString);
		AccountToken.setAdminId(token.adminId);
		accountToken.setVip(token.vip);
		accountToken.setVerify(token.verify);

		return accountToken;
	}

	/**
	 * The field copy is identical to fromBaiduResponse, including type 2.
	 */
	public static AccountToken fromQqResponse(QqLoginResponse token) {
		AccountToken accountToken = new AccountToken();
		accountToken.setType(2);
		accountToken.setToken(token.token);
		accountToken.setUid(token.uid);
		accountToken.setExpires(token.expires);
		accountToken.setUsername(token.username);
		accountToken.setNickname(token.nickname);
		accountToken.setUidString(token.uidString);
		AccountToken.setAdminId(token.adminId);
		accountToken.setVip(token.vip);
		accountToken.setVerify(token.verify);

		return accountToken;
	}

	/**
	 * Registration responses carry no admin id, so the shared admin level is forced to 0 and
	 * isAdmin() turns false after a new account is created.
	 */
	public static AccountToken fromRegisterResponse(RegisterResponse token) {
		AccountToken accountToken = new AccountToken();
		accountToken.setType(1);
		accountToken.setToken(token.token);
		accountToken.setUid(token.uid);
		accountToken.setExpires(token.expires);

		accountToken.setUsername(token.username);
		accountToken.setNickname(token.nickname);
		accountToken.setUidString(token.uidString);
		AccountToken.setAdminId(0);
		accountToken.setVip(token.vip);
		accountToken.setVerify(token.verify);

		return accountToken;
	}

	/**
	 * Returns a new token and leaves the argument unchanged. The type and expiry come from the old
	 * token, while the uid, names, vip, verify and admin level come from the profile.
	 */
	public static AccountToken fromProfile(AccountToken token,
			UserProfileParser p) {

		AccountToken accountToken = new AccountToken();
		accountToken.setType(token.type);

		// TextUtils.isEmpty is true for both null and "", so a profile without a token keeps the
		// session token already held.
		if (!TextUtils.isEmpty(p.userToken)) {
			accountToken.setToken(p.userToken);
		} else {
			accountToken.setToken(token.token);
		}
		accountToken.setUid(p.uid);
		accountToken.setExpires(token.expires);

		accountToken.setUsername(p.username);
		accountToken.setNickname(p.nickname);
		// The profile's avatarUrl lands in uidString, which getUidString does not return.
		accountToken.setUidString(p.avatarUrl);
		AccountToken.setAdminId(p.adminId);
		accountToken.setVip(p.vip);

		accountToken.setVerify(p.verify);

		return accountToken;
	}

	public static void setAdminId(int adminId) {
		AccountToken.adminId = adminId;
	}

	/**
	 * Any positive id counts as admin; 0, the default, and negative values do not.
	 */
	public static boolean isAdmin() {
		return adminId > 0;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setUid(long uid) {
		this.uid = uid;
	}

	public final void setToken(String token) {
		this.token = token;
	}

	public final String getToken() {
		return token;
	}

	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public final void setExpires(long expires) {
		this.expires = expires;
	}

	public final long getUid() {
		return uid;
	}

	public final void setUidString(String uidString) {
		this.uidString = uidString;
	}

	public final void setVip(int vip) {
		this.vip = vip;
	}

	public final long getExpires() {
		return expires;
	}

	public final void setUsername(String username) {
		this.username = username;
	}

	public final void setVerify(int verify) {
		this.verify = verify;
	}

	public final String getNickname() {
		return this.nickname;
	}

	/**
	 * Derived each time from uid through AvatarUrlUtil, ignoring the stored uidString. So a value
	 * passed to setUidString, or fromProfile's avatarUrl, is never returned here.
	 */
	public final String getUidString() {
		return AvatarUrlUtil.getAvatarUrl(uid);
	}

	public final String getUsername() {
		return this.username;
	}

	public final int getVip() {

		return this.vip;
	}

	public final int getVerify() {
		return this.verify;
	}

	/**
	 * The order of these writes must match the reads in AccountTokenCreator.createFromParcel
	 * exactly, with username after adminId. The static adminId is written, so unparceling resets
	 * the process-wide admin level to the sender's value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(type);
		dest.writeString(token);
		dest.writeLong(uid);
		dest.writeLong(expires);
		dest.writeString(nickname);
		dest.writeString(uidString);
		dest.writeInt(adminId);
		dest.writeString(username);
		dest.writeInt(vip);
		dest.writeInt(verify);
	}

}
