/*
 * Fields decoded from a server reply. Code 801 triggers one resend, and createError gives
 * CODE_ERROR with an empty-string body.
 */
package com.baidu.tryplaybox.sdk.net;

public final class RequestResult {
    public static final int CODE_OK = 0;

    public static final int CODE_ERROR = -1;

    public static final int CODE_KEY_EXPIRED = 801;

    public int code;

    public String message;

    public int serverTime;

    public String skey;

    public Object body;

    public static RequestResult createError() {
        RequestResult cmnResult = new RequestResult();
        cmnResult.code = CODE_ERROR;
        cmnResult.body = "";
        return cmnResult;
    }
}
