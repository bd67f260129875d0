package com.du91.mobilegameforum.lib.request;

/**
 * 回调包装的StringResponseHandler<br>
 */
public interface StringResponseListener {
	/**
	 * 返回的状态和字符串
	 * 
	 * @param status
	 *            http代码
	 * 
	 * @param responseText
	 *            字符串
	 */
	public void onHttpResult(int status, String responseText);
}
