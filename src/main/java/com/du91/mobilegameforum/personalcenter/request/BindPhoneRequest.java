/*
 * Sends a phone number to a URL chosen by the caller through AuthProtocol. An optional type is
 * added when present, and the response yields no parsed object.
 */
package com.du91.mobilegameforum.personalcenter.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class BindPhoneRequest extends AuthProtocol {
    private BindPhoneRequest(Context context, String mobile, String type, String url) {
        super(context, url);
        addEncodedParam("mobile", mobile);
        // The type is sent only when it is neither null nor empty, so passing "" behaves the same
        // as passing null.
        if (type != null && !type.equals("")) {
            addEncodedParam("type", type);
        }
    }

    public static BindPhoneRequest create(Context context, String mobile, String type, String url) {
        return new BindPhoneRequest(context, mobile, type, url);
    }

    @Override
    protected final Object parseResponse(Object data) {
        return null;
    }
}
