package com.du91.mobilegameforum.lib.request;

import com.du91.mobilegameforum.lib.util.Logger;

/**
 * 连接返回结果
 */
public final class ResponseHandler implements StringResponseListener {
	final BaseRequest request;
	ResponseCallback callback;

	/**
	 * Constructor.
	 * 
	 * @param request
	 *            Reference to the request object.
	 */
	public ResponseHandler(BaseRequest request, ResponseCallback callback) {
		this.request = request;
		this.callback = callback;
	}

	/**
	 * 服务器返回结果
	 * 
	 * @param statusCode
	 *            http响应码
	 * @param responseBody
	 *            返回结果
	 * @see StringResponseListener#onHttpResult(int, String)
	 */
	@Override
	public final void onHttpResult(int statusCode, String responseBody) {
		Logger.debug("Du91Protocol","statusCode:"+statusCode+"\nresponse:"+responseBody);
		// Only status 200 goes on to parsing, on a new thread. Any other status gives code 2 on
		// the thread that called onHttpResult.
		if (statusCode == 200) {
			new JsonParseThread(this, responseBody).start();
		} else {
			if (callback != null)
				callback.onResult(2, Response.createFailure());
		}
	}
}
