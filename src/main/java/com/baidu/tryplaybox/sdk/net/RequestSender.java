/*
 * Sends a request, reports the outcome through the listener and returns the executor's
 * SparseArray.
 */
package com.baidu.tryplaybox.sdk.net;

import android.util.SparseArray;

public interface RequestSender {
    public SparseArray sendRequest(RequestListener requestListener);
}
