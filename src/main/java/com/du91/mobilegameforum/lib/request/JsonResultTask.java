/*
 * Runs on the request's looper thread with a parsed JSONObject. It copies the reply's header
 * fields into a Response and refreshes the sign key. It then lets onResponse decide whether body
 * parsing and the code 0 callback follow.
 */
package com.du91.mobilegameforum.lib.request;

import org.json.JSONException;
import org.json.JSONObject;

final class JsonResultTask implements Runnable {
	final Object json;
	final JsonParseThread thread;

	JsonResultTask(JsonParseThread thread, Object json) {
		this.thread = thread;
		this.json = json;
	}

	@Override
	public final void run() {
		JsonParseThread thread = this.thread;
		Object json = this.json;
		ResponseHandler handler = thread.handler;
		JSONObject jsonObject = (JSONObject) json;
		Response response = new Response();
		response.ret = jsonObject.optInt("ret");
		response.msg = jsonObject.optString("msg");
		response.stime = jsonObject.optInt("stime");
		response.skey = jsonObject.optString("skey");
		response.newpm = jsonObject.optInt("newpm");
		// stime acts as the key version: with a stored version of 100, stime 120 replaces the key
		// and stime 90 is ignored by SignKeys.updateKey.
		if (response.stime > 0 && !"".equals(response.skey)) {
			KeyType keyType = handler.request.params.getKeyType();
			SignKeys.updateKey(keyType,response.stime, response.skey);
		}

		// A false return ends handling with no callback.
		if (handler.request.onResponse(handler.callback, response)) {
			if (response.ret == 0 || response.ret == 31011) {
				try {
					response.body = handler.request.parseResponse(jsonObject
							.opt("body"));
				} catch (JSONException e) {
					e.printStackTrace();
					handler.request.deliverError(handler.callback);
					return;
				} catch (Exception e) {
					e.printStackTrace();
					handler.request.deliverError(handler.callback);
					return;
				}
			}

			if (handler.callback != null)
				handler.callback.onResult(0, response);
		}
	}
}
