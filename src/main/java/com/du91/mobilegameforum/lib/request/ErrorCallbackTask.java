/*
 * Runnable form of the code 3 failure report, posted by deliverAsync; it calls the callback only
 * when one was given.
 */
package com.du91.mobilegameforum.lib.request;

final class ErrorCallbackTask implements Runnable {
    final BaseRequest request;
    final ResponseCallback callback;

    ErrorCallbackTask(BaseRequest request, ResponseCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback != null)
            callback.onResult(3, Response.createFailure());
    }
}
