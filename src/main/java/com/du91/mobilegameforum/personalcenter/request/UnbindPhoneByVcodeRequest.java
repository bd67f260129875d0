/*
 * Sends a verification code to unbind the phone from the signed-in account through AuthProtocol.
 * The code is the only parameter, and the response yields no parsed object.
 */
package com.du91.mobilegameforum.personalcenter.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class UnbindPhoneByVcodeRequest extends AuthProtocol {
    private UnbindPhoneByVcodeRequest(Context context, String vcode) {
        super(context, "http://api.forum.example/sy/user/unbind_phone_by_vcode");
        addEncodedParam("vcode", vcode);
    }

    public static UnbindPhoneByVcodeRequest create(Context context, String vcode) {
        return new UnbindPhoneByVcodeRequest(context, vcode);
    }

    @Override
    protected final Object parseResponse(Object data) {
        // Callers receive null, so only success or failure of the call itself is reported.
        return null;
    }
}
