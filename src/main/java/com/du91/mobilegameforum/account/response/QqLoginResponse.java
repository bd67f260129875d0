/*
 * Plain data holder for one login result; with no logic, any field left unset keeps Java's default
 * of zero, false or null.
 */
package com.du91.mobilegameforum.account.response;

/*
 * QQ网页登录返回（QqLoginRequest 填写各字段）
 */
public final class QqLoginResponse {
	public String token;
	public long uid;
	public long expires;
	public long expiresIn;
	public String username;
	public String nickname;
	public String uidString;
	public long extCredits1;
	public long extCredits2;
	public boolean updateCredit;

	public int ext1;
	public int ext2;
	public int adminId;
	public int vip;
	public int verify;
}
