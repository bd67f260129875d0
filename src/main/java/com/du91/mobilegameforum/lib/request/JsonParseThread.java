package com.du91.mobilegameforum.lib.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

final class JsonParseThread extends Thread {
	final ResponseHandler handler;
	final String responseText;

	JsonParseThread(ResponseHandler handler, String responseText) {
		this.handler = handler;
		this.responseText = responseText;
	}

	@Override
	public final void run() {
		try {
			Object json = null;
			String jstr = responseText;

			if (jstr != null) {
				jstr = jstr.trim(); // remove unwanted whitespaces and characters.

				// Only text starting with { or [ is tokenized. Anything else, including an empty
				// body, stays plain text.
				if (jstr.startsWith("{") || jstr.startsWith("[")) {
					json = new JSONTokener(jstr).nextValue(); // to see whether we have proper json or not.
				}
			}

			// Only a JSONObject goes on to JsonResultTask. A JSONArray or plain text ends as code
			// 3, the same as malformed JSON.
			json = json != null ? json : jstr; // not a JSON object or array: keep the plain text.

			// Handle the JSON object on the looper thread.
			if (json instanceof JSONObject) {
				handler.request.postOnLooper(new JsonResultTask(this, json));
			} else if (json instanceof JSONArray) {
				handler.request.deliverAsync(handler.callback);
			} else {
				handler.request.deliverAsync(handler.callback);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			handler.request.deliverAsync(handler.callback);
		}
	}
}
