package com.baidu.tryplaybox.sdk.net;

public interface RequestHandleListener {
    public void onResponse(int statusCode, String responseString);
}
