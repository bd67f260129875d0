/*
 * Wraps one prepared request so that it is sent only if the caller's Context still exists when
 * run() executes. When it does, the stored tag, headers, params, listener and result array are
 * forwarded unchanged to RequestExecutor.dispatch, which fills the array.
 */
package com.baidu.tryplaybox.sdk.net;

import android.content.Context;
import android.util.SparseArray;

import java.lang.ref.WeakReference;

import org.apache.http.Header;

/**
 * 持有Context弱引用的请求任务，Context仍存在时才发起请求
 *
 */
final class DeferredRequest implements Runnable {

    /**
     * A weak reference does not keep the Context reachable; once the Context is collected, run()
     * sends nothing and the result array stays untouched.
     */
    private WeakReference contextRef;

    // 下列各字段为请求调用逻辑所需要的参数
    private String tag;
    private Header[] headers;
    private com.loopj.android.http.RequestParams request;
    private ResponseListener listener;
    private SparseArray results;

    private DeferredRequest(Context c, String tag, Header[] headers, com.loopj.android.http.RequestParams request, ResponseListener listener, SparseArray results) {
        this.contextRef = new WeakReference(c);
        this.tag = tag;
        this.headers = headers;
        this.request = request;
        this.listener = listener;
        this.results = results;
    }

	/**
	 * {@inheritDoc}
	 */
	public final void run() {
        Context ctx = (Context) contextRef.get();

        if (ctx != null) {
            // tag is passed in the url position of dispatch, so it must hold the request address.
            RequestExecutor.dispatch(tag, headers, request, listener, results);
        }
	}

}
