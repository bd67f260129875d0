package com.baidu.tryplaybox.sdk.net;

import org.apache.http.Header;

/**
 * 代理{@link ResponseListener}的ResponseHandler实现类
 *
 */
final class DelegatingResponseHandler extends com.a.a.a.j {

    private final ResponseListener listener;

    DelegatingResponseHandler(ResponseListener listener) {
        this.listener = listener;
    }

    public final void a(int statusCode, Header[] headers, String body) {

        if (listener != null) {
            listener.onResponse(statusCode, body);
        }
    }

    public final void a(int statusCode, Header[] headers, String response, Throwable error) {

        if (listener != null) {
            listener.onResponse(statusCode, response);
        }
    }

}
