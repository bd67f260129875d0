/*
 * Runnable that hands an already parsed JSONObject to the owning handler's handleJson on the
 * handler's thread.
 */
package com.baidu.tryplaybox.sdk.net;

final class ParsedResponseTask implements Runnable {
    final ResponseParseThread thread;

    private final Object json;

    ParsedResponseTask(ResponseParseThread thread, Object json) {
        this.thread = thread;
        this.json = json;
    }

    @Override
    public final void run() {
        this.thread.handler.handleJson(this.json);
    }
}
