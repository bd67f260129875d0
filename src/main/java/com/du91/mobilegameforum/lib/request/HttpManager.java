package com.du91.mobilegameforum.lib.request;

import android.content.Context;
import android.util.SparseArray;

import com.du91.mobilegameforum.lib.http.HttpRequestClient;
import com.du91.mobilegameforum.lib.http.HttpRequestHandle;
import com.du91.mobilegameforum.lib.http.HttpRequestParams;
import com.du91.mobilegameforum.lib.http.HttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

/**
 * 负责分发请求和单例获取HttpManager
 */
public final class HttpManager {
    private static HttpManager instance = null;
    private HttpRequestClient client = null;

    /**
     * @param params
     *            请求参数
     */
    public static SparseArray<RequestHandle> dispatch(Context context, boolean shouldCache, String url, String fullUrl, Header[] headers, HttpRequestParams params,
                                                      StringResponseListener responseHandler) {
        // This is static and only forwards to RequestDispatcher. It does not use this instance's
        // client.
        return RequestDispatcher.dispatch(context, shouldCache, url, fullUrl, headers, params, responseHandler);
    }

    private HttpManager() {
        client = new HttpRequestClient();
    }

    /**
     * The instance is created on the first call.
     */
    public static HttpManager getInstance() {
        if (instance == null)
            instance = new HttpManager();

        return instance;
    }

    /**
     * The entity is null when params are null or createEntity throws. A throw is reported to
     * onFailure with status 0, or printed when there is no handler, and the caller does not post.
     */
    private static HttpEntity buildEntity(HttpRequestParams params, HttpResponseHandler responseHandler) {
        HttpEntity entity = null;

        if (params != null) {
            try {
                entity = params.createEntity(responseHandler);
            } catch (Throwable t) {
                if (responseHandler != null)
                    responseHandler.onFailure(0, null, null, t);
                else
                    t.printStackTrace();
            }
        }

        return entity;
    }

    /**
     * HTTP POST请求
     *
     * @param url             地址
     * @param headers         请求头部
     * @param params          参数字典
     * @param responseHandler 服务器返回后回调的处理类{@link HttpResponseHandler}
     *                        的实现类
     * @return 请求的句柄
     */
    public final HttpRequestHandle post(String url,
                                             Header[] headers, HttpRequestParams params, HttpResponseHandler responseHandler) {
        HttpEntity entity = buildEntity(params, responseHandler);
        if (params != null && entity == null)
            return null;
        // The form-urlencoded content type is sent whatever the entity holds, and the entity may
        // be null.
        return client.post(url, headers, entity, CONTENT_TYPE_FORM, responseHandler);
    }

    final static private String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
}
