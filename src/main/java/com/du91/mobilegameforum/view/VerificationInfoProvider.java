package com.du91.mobilegameforum.view;

/**
 * Read on every click, so changes take effect on the next request.
 */
public interface VerificationInfoProvider {

	public String getUserId();
	public String getPhone();
	public String getBindToken();
	
}
