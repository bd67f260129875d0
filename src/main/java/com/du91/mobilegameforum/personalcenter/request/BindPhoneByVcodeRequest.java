/*
 * Sends a verification code to bind a phone to the signed-in account via AuthProtocol. The code is
 * the only parameter, and the response yields no parsed object.
 */
package com.du91.mobilegameforum.personalcenter.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class BindPhoneByVcodeRequest extends AuthProtocol {
    private BindPhoneByVcodeRequest(Context context, String vcode) {
        super(context, "http://api.forum.example/sy/user/bind_phone_by_vcode");
        addEncodedParam("vcode", vcode);
    }

    public static BindPhoneByVcodeRequest create(Context context, String vcode) {
        return new BindPhoneByVcodeRequest(context, vcode);
    }

    @Override
    protected final Object parseResponse(Object data) {
        // Callers receive null here, so only success or failure of the call itself is reported.
        return null;
    }
}
