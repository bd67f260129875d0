/*
 * Receives one HTTP answer as its status code and body text.
 */
package com.baidu.tryplaybox.sdk.net;

public interface ResponseListener {
    public void onResponse(int statusCode, String responseString);
}
