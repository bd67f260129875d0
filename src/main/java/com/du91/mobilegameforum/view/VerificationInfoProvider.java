package com.du91.mobilegameforum.view;

/**
 * Read on every click, so changes take effect on the next request. getUserId gives the request
 * type ("reg", "repwd" or ""), getBindToken the URL the code request is sent to.
 */
public interface VerificationInfoProvider {

	public String getUserId();
	public String getPhone();
	public String getBindToken();
	
}
