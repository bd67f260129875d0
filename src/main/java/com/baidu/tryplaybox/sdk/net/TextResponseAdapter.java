/*
 * Bridges the async HTTP library's text handler to a ResponseListener: success and failure both
 * end in the same onResponse call, so the listener tells them apart only by status code. With a
 * null listener each answer is dropped.
 */
package com.baidu.tryplaybox.sdk.net;

import org.apache.http.Header;

/**
 * 代理{@link ResponseListener}的ResponseHandler实现类
 *
 */
final class TextResponseAdapter extends com.loopj.android.http.TextHttpResponseHandler {

    private final ResponseListener listener;

    TextResponseAdapter(ResponseListener listener) {
        this.listener = listener;
    }

    public final void onSuccess(int statusCode, Header[] headers, String body) {

        if (listener != null) {
            listener.onResponse(statusCode, body);
        }
    }

    public final void onFailure(int statusCode, Header[] headers, String response, Throwable error) {

        if (listener != null) {
            listener.onResponse(statusCode, response);
        }
    }

}
