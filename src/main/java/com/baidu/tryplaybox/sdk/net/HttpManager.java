package com.baidu.tryplaybox.sdk.net;

import android.content.Context;
import android.util.SparseArray;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public final class HttpManager {

    private static HttpManager instance;

    private com.a.a.a.a_2 asyncClient = new com.a.a.a.a_2();

    private String contentType = "application/octet-stream";

    private HttpManager() {

    }

    public static SparseArray execute(Context context, String url, Header[] headers, com.a.a.a.d params,
            RequestHandleListener handle) {
        return RequestExecutor.execute(context, url, headers, params, handle);
    }

    private com.a.a.a.c postParams(Context context, String url, com.a.a.a.d params, com.a.a.a.g handler) {
        return this.postEntity(context, url, toEntity(params, handler), contentType, handler);
    }

    private com.a.a.a.c postEntity(Context context, String url, HttpEntity entity, com.a.a.a.o handler) {
        return this.postEntity(context, url, entity, contentType, handler);
    }

    private com.a.a.a.c postEntity(Context context, String url, HttpEntity entity, String contentType,
            com.a.a.a.g handler) {
        return asyncClient.a(context, url, entity, contentType, handler);
    }

    private com.a.a.a.c postEntityWithHeaders(Context context, String url, Header[] headers, HttpEntity entity,
            com.a.a.a.o handler) {
        return this.postEntityWithHeaders(context, url, headers, entity, contentType, handler);
    }

    private com.a.a.a.c postEntityWithHeaders(Context context, String url, Header[] headers, HttpEntity entity,
            String contentType, com.a.a.a.g handler) {
        return asyncClient.a(context, url, headers, entity, contentType, handler);
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    private static HttpEntity toEntity(com.a.a.a.d params, com.a.a.a.g handler) {
        HttpEntity entity = null;
        try {
            if (params != null) {
                entity = params.c();
            }
        }
        catch (Throwable t) {
            if (handler != null) {
                handler.b(0, null, null, t);
            }
            else {
                t.printStackTrace();
            }
        }
        return entity;
    }

    private com.a.a.a.c sendWithHeaders(String url, Header[] headers, com.a.a.a.d params,
            com.a.a.a.g handler) {
        return this.postEntityWithHeaders(null, url, headers, toEntity(params, handler), contentType, handler);
    }
    
    public final com.a.a.a.c send(String url, Header[] headers, com.a.a.a.d params,
            com.a.a.a.g handler) {
        return this.postEntityWithHeaders(null, url, headers, toEntity(params, handler), contentType, handler);
    }

}
