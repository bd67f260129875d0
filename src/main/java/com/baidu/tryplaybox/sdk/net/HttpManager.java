/*
 * Wraps one AsyncHttpClient behind a lazily created singleton. The public static execute forwards
 * to RequestExecutor, and BaseRequest sends through it. send converts RequestParams into an
 * HttpEntity and posts it with the given headers, a null Context and the octet-stream content
 * type. Failures while converting the entity go to the response handler and are not thrown.
 */
package com.baidu.tryplaybox.sdk.net;

import android.content.Context;
import android.util.SparseArray;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public final class HttpManager {

    private static HttpManager instance;

    private com.loopj.android.http.AsyncHttpClient asyncClient = new com.loopj.android.http.AsyncHttpClient();

    /**
     * Content type passed by every post helper that does not take one explicitly.
     */
    private String contentType = "application/octet-stream";

    private HttpManager() {

    }

    public static SparseArray execute(Context context, String url, Header[] headers, com.loopj.android.http.RequestParams params,
            ResponseListener handle) {
        return RequestExecutor.execute(context, url, headers, params, handle);
    }

    private com.loopj.android.http.RequestHandle postParams(Context context, String url, com.loopj.android.http.RequestParams params, com.loopj.android.http.ResponseHandlerInterface handler) {
        return this.postEntity(context, url, toEntity(params, handler), contentType, handler);
    }

    private com.loopj.android.http.RequestHandle postEntity(Context context, String url, HttpEntity entity, com.loopj.android.http.AsyncHttpResponseHandler handler) {
        return this.postEntity(context, url, entity, contentType, handler);
    }

    private com.loopj.android.http.RequestHandle postEntity(Context context, String url, HttpEntity entity, String contentType,
            com.loopj.android.http.ResponseHandlerInterface handler) {
        return asyncClient.post(context, url, entity, contentType, handler);
    }

    private com.loopj.android.http.RequestHandle postEntityWithHeaders(Context context, String url, Header[] headers, HttpEntity entity,
            com.loopj.android.http.AsyncHttpResponseHandler handler) {
        return this.postEntityWithHeaders(context, url, headers, entity, contentType, handler);
    }

    private com.loopj.android.http.RequestHandle postEntityWithHeaders(Context context, String url, Header[] headers, HttpEntity entity,
            String contentType, com.loopj.android.http.ResponseHandlerInterface handler) {
        return asyncClient.post(context, url, headers, entity, contentType, handler);
    }

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * Returns null when params is null or getEntity throws. A throw is passed to
     * handler.sendFailureMessage with status 0, or its stack trace is printed when there is no
     * handler.
     */
    private static HttpEntity toEntity(com.loopj.android.http.RequestParams params, com.loopj.android.http.ResponseHandlerInterface handler) {
        HttpEntity entity = null;
        try {
            if (params != null) {
                entity = params.getEntity(handler);
            }
        }
        catch (Throwable t) {
            if (handler != null) {
                handler.sendFailureMessage(0, null, null, t);
            }
            else {
                t.printStackTrace();
            }
        }
        return entity;
    }

    private com.loopj.android.http.RequestHandle sendWithHeaders(String url, Header[] headers, com.loopj.android.http.RequestParams params,
            com.loopj.android.http.ResponseHandlerInterface handler) {
        return this.postEntityWithHeaders(null, url, headers, toEntity(params, handler), contentType, handler);
    }
    
    /**
     * Returns null without posting when params were given but could not be converted; null params
     * are posted with a null entity.
     */
    public final com.loopj.android.http.RequestHandle send(String url, Header[] headers, com.loopj.android.http.RequestParams params,
            com.loopj.android.http.ResponseHandlerInterface handler) {
        HttpEntity entity = toEntity(params, handler);
        if (params != null && entity == null)
            return null;
        return this.postEntityWithHeaders(null, url, headers, entity, contentType, handler);
    }

}
