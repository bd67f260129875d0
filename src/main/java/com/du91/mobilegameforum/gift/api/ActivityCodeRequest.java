/*
 * Authenticated request that sends an activity code to a fixed endpoint and turns the reply into
 * an ActivityResponse.
 */
package com.du91.mobilegameforum.gift.api;

import android.content.Context;

import com.du91.mobilegameforum.gift.response.ActivityResponse;
import com.du91.mobilegameforum.net.AuthProtocol;

public final class ActivityCodeRequest extends AuthProtocol {
    /**
     * The private constructor leaves newInstance as the only way to build one; the code is added
     * as an encoded parameter named hdma.
     */
    private ActivityCodeRequest(Context context, String activityCode) {
        super(context, "http://api.gameportal.example/sy/hd/ma");
        addEncodedParam("hdma", activityCode);
    }

    public static ActivityCodeRequest newInstance(Context context, String activityCode) {
        return new ActivityCodeRequest(context, activityCode);
    }

    @Override // com.du91.mobilegameforum.net.AuthProtocol
    protected final Object parseResponse(Object obj) {
        // Each reply gets a new response object, which fills itself through its own parse method.
        ActivityResponse activityResponse = new ActivityResponse();
        activityResponse.parse(obj);
        return activityResponse;
    }
}
