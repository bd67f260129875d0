/*
 * Receives the executor's status and raw text for one BaseRequest. On HTTP 200 it Base64-decodes
 * the text as UTF-8 and hands it to a ResponseParseThread, which posts either ParsedResponseTask
 * (leading to handleJson) or FailureTask back through post. handleJson maps ret, msg, stime and
 * skey into a RequestResult, stores the key in the signer, resends once on an expired key, and
 * otherwise parses the body through the request's parseResponse before reporting. Any other status
 * reports FAILURE at once.
 */
package com.baidu.tryplaybox.sdk.net;

import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.baidu.tryplaybox.sdk.utils.Logger;

public final class DelegatingResponseHandler implements ResponseListener {
    /**
     * Request whose headers, canRetry flag, context and parseResponse are used by handleJson.
     */
    final BaseRequest request;

    /**
     * Created in the constructor with no arguments, so it is bound to the constructing thread's
     * looper, where posted tasks run.
     */
    private Handler handler;

    /**
     * handleJson and decodeResponse set this to null after delivering, so they report to it at
     * most once.
     */
    RequestListener listener;

    @Override
    public final void onResponse(int statusCode, String responseString) {
        Logger.info(BaseRequest.TAG, "statusCode:" + statusCode);
        decodeResponse(statusCode, responseString);
    }

    /**
     * A null body is treated as empty. If decoding throws, the text stays empty, and
     * ResponseParseThread then reports that as a failure.
     */
    private void decodeResponse(int statusCode, String responseString) {
        if (statusCode == HttpStatus.SC_OK) {
            String responseText = "";
            try {
                responseString = (responseString == null) ? "" : responseString;
                responseText = new String(com.loopj.android.http.Base64.decode(responseString.getBytes("UTF-8"), com.loopj.android.http.Base64.DEFAULT), "UTF-8");
                
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.info(BaseRequest.TAG, "decodeResponseString:" + responseText);
            // Parsing runs on a separate thread, and its outcome comes back through post.
            new ResponseParseThread(this, responseText).start();
        } else {
            if (this.listener != null) {
                this.listener.onResult(RequestListener.FAILURE, RequestResult.createError());
                this.listener = null;
            }
        }
    }

    public DelegatingResponseHandler(BaseRequest request, RequestListener listener) {
        this.request = request;
        this.handler = new Handler();
        this.listener = listener;
    }

    protected final void post(Runnable r) {
        boolean newLooper = false;
        if (Looper.myLooper() == null) {
            newLooper = true;
        }
        if (newLooper) {
            Looper.prepare();
        }
        if (r != null) {
            this.handler.post(r);
        }
        if (newLooper) {
            Looper.loop();
        }
    }

    /**
     * Trimmed text starting with { or [ is parsed into a JSON value; other text is returned
     * trimmed, and null stays null.
     */
    private static Object parseJsonText(String responseString) throws JSONException {
        String jsonContent = null;
        if (responseString != null) {
            jsonContent = responseString.trim();
            if (jsonContent.startsWith("{") || jsonContent.startsWith("[")) {
                return new JSONTokener(jsonContent).nextValue();
            }
        }
        return jsonContent;
    }

    // 表示异常
    private void notifyFailure() {
        post(new FailureTask(this));
    }

    /**
     * Expects a JSONObject, which ResponseParseThread checks before posting. Missing fields take
     * the opt defaults of 0 or an empty string.
     */
    void handleJson(Object jsonObject) {
        JSONObject json = (JSONObject) jsonObject;
        RequestResult result = new RequestResult();
        result.code = json.optInt("ret");
        result.message = json.optString("msg");
        result.serverTime = json.optInt("stime");
        result.skey = json.optString("skey");

        // The returned skey is stored as the signer's app key on every reply, before the retry
        // decision, so a resend builds its headers with it.
        RequestSigner.getInstance(this.request.context).setAppKey(result.skey);
        // Resends at most once per request because canRetry is cleared first; a second 801 reply
        // is delivered to the listener as SUCCESS with code 801.
        if ((this.listener != null) && (result.code == RequestResult.CODE_KEY_EXPIRED)
                && (this.request.canRetry)) {
            this.request.canRetry = false;
            Logger.debug(BaseRequest.TAG, "key失效重新请求...");
            this.request.headers.clear();
            this.request.loadHeaders();
            this.request.reRequest(this.listener);
        } else {
            // Only code OK gets a parsed body; other codes reach the listener as SUCCESS with the
            // server code and message, for getErrorMessage to interpret.
            if (result.code == RequestResult.CODE_OK) {
                try {
                    Object obj = json.opt("body");
                    result.body = this.request.parseResponse(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (this.listener != null) {
                        this.listener.onResult(RequestListener.FAILURE, RequestResult.createError());
                        this.listener = null;
                    }
                    return;
                }
            }
            if (this.listener != null) {
                this.listener.onResult(RequestListener.SUCCESS, result);
                this.listener = null;
            }
        }
    }

    /**
     * Same logic as parseJsonText.
     */
    private static Object parseJsonValue(String responseString) throws JSONException {
        String jsonContent = null;
        if (responseString != null) {
            jsonContent = responseString.trim();
            if (jsonContent.startsWith("{") || jsonContent.startsWith("[")) {
                return new JSONTokener(jsonContent).nextValue();
            }
        }
        return jsonContent;
    }

}
