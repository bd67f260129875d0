/*
 * Authenticated request with no parameters that fetches captcha data and parses the reply into a
 * VerifyResponse, the type that ExchangeResultCallback receives.
 */
package com.du91.mobilegameforum.gift.api;

import android.content.Context;

import com.du91.mobilegameforum.gift.response.VerifyResponse;
import com.du91.mobilegameforum.net.AuthProtocol;

public final class CaptchaRequest extends AuthProtocol {
    private CaptchaRequest(Context context) {
        super(context, "http://api.gameportal.example/sy/ka/capth");
    }

    public static CaptchaRequest newInstance(Context context) {
        return new CaptchaRequest(context);
    }

    @Override // com.du91.mobilegameforum.net.AuthProtocol
    protected final Object parseResponse(Object obj) {
        // parse receives the raw reply object, and VerifyResponse decides how to read it.
        VerifyResponse verifyResponse = new VerifyResponse();
        verifyResponse.parse(obj);
        return verifyResponse;
    }
}
