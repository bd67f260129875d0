/*
 * Holds the uid and mobile number returned by the phone-check request.
 */
package com.du91.mobilegameforum.account.response;

import com.du91.mobilegameforum.abs.AbsSerializableEntity;

import org.json.JSONObject;

/*
 * 验证手机号返回
 */

public final class CheckMobileResponse extends AbsSerializableEntity {
	public String uid;
	public String mobile;

	/**
	 * A missing key yields "" through optString, never null, so callers can compare strings
	 * without null checks.
	 */
	public final void parse(Object object) {
		JSONObject jsonObject = (JSONObject) object;
		uid = jsonObject.optString("uid");
		mobile = jsonObject.optString("mobile");
	}
}
