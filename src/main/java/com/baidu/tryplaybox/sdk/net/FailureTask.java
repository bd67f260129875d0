/*
 * Runnable that reports FAILURE with an error result to the handler's listener when run, and does
 * nothing if no listener remains.
 */
package com.baidu.tryplaybox.sdk.net;

final class FailureTask implements Runnable {

    final DelegatingResponseHandler handler;

    FailureTask(DelegatingResponseHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public final void run() {
        if (this.handler.listener != null) {
            this.handler.listener.onResult(RequestListener.FAILURE, RequestResult.createError());
        }
    }
}
