/*
 * Parses a decoded response body away from the calling thread and routes the outcome back through
 * the handler's post. Trimmed text starting with { or [ is tokenized. A JSONObject goes to
 * ParsedResponseTask and on to handleJson. A JSONArray, plain text, a null body or any exception
 * instead posts a FailureTask and then clears the handler's listener.
 */
package com.baidu.tryplaybox.sdk.net;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class ResponseParseThread extends Thread {
    final DelegatingResponseHandler handler;

    private final String body;

    ResponseParseThread(DelegatingResponseHandler handler, String body) {
        this.handler = handler;
        this.body = body;
    }

    @Override
    public final void run() {
        try {
            Object json = this.body;
            Object parsed = null;
            if (json != null) {
                String text = this.body.trim();
                json = text;
                // For example, "  {\"ret\":0}" is trimmed and parsed into a JSONObject, while "ok"
                // stays a String and takes the failure path.
                if (text.startsWith("{") || text.startsWith("[")) {
                    parsed = new JSONTokener(text).nextValue();
                }
            }
            if (parsed != null) {
                json = parsed;
            }
            if ((json instanceof JSONObject)) {
                this.handler.post(new ParsedResponseTask(this, json));
            } else if ((json instanceof JSONArray)) {
                this.handler.post(new FailureTask(this.handler));
                if (this.handler.listener != null) {
                    this.handler.listener = null;
                }
            } else {
                this.handler.post(new FailureTask(this.handler));
                if (this.handler.listener != null) {
                    this.handler.listener = null;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.handler.post(new FailureTask(this.handler));
            if (this.handler.listener != null) {
                this.handler.listener = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.handler.post(new FailureTask(this.handler));
            if (this.handler.listener != null) {
                this.handler.listener = null;
            }
        }
    }
}
