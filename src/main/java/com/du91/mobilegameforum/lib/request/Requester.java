/*
 * Contract for starting a request, returning handles that can cancel it.
 */
package com.du91.mobilegameforum.lib.request;

import android.util.SparseArray;

public interface Requester {

    /**
     * 执行请求
     */
    public abstract SparseArray<RequestHandle> execute(ResponseCallback callback);
}
