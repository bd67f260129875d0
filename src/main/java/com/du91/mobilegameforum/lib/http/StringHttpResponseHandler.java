package com.du91.mobilegameforum.lib.http;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Hands the response body on as text. A failure with no answer (connection error, or an entity
 * that could not be built) has status 0.
 */
public abstract class StringHttpResponseHandler extends HttpResponseHandler {

	public abstract void onSuccessResponse(int statusCode, String responseBody);

	public abstract void onErrorResponse(int statusCode, String responseBody);

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		onSuccessResponse(statusCode, TextHttpResponseHandler.getResponseString(responseBody, getCharset()));
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		onErrorResponse(statusCode, TextHttpResponseHandler.getResponseString(responseBody, getCharset()));
	}
}
