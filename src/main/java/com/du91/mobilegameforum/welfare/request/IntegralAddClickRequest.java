/*
 * Authenticated request that reports a click on an integral activity, sent with the activity id
 * and page name. parseResponse returns null, so a callback gets no parsed body, and the callers
 * shown pass a null callback.
 */
package com.du91.mobilegameforum.welfare.request;

import android.content.Context;

import com.du91.mobilegameforum.net.AuthProtocol;

public final class IntegralAddClickRequest extends AuthProtocol {

    private IntegralAddClickRequest(Context context, int actId, String pageName) {
        super(context, "http://api.portal.example/sy/integral/addclick");
        this.addIntParam("actid", actId);
        this.addEncodedParam("pagename", pageName);
    }

    public static IntegralAddClickRequest create(Context context, int actId, String pageName) {
        return new IntegralAddClickRequest(context, actId, pageName);
    }

    @Override
    protected final Object parseResponse(Object arg) {
        return null;
    }

}
