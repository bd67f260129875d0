/*
 * A push click handler that, for a custom-action notification, shows the message's custom field as
 * a long toast; all other click behaviour comes from UmengNotificationClickHandler.
 */
package com.du91.mobilegameforum;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

final class PushClickHandler extends UmengNotificationClickHandler {
    final AppContext appContext;

    PushClickHandler(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public final void dealWithCustomAction(Context context, UMessage msg) {
        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
    }
}
