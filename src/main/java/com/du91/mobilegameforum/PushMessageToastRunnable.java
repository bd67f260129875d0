/*
 * A Runnable posted by PushMessageHandler that reports the message as clicked through UTrack and
 * then shows its custom field as a long toast.
 */
package com.du91.mobilegameforum;

import android.content.Context;
import android.widget.Toast;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

final class PushMessageToastRunnable implements Runnable {
    final PushMessageHandler handler;
    final UMessage message;
    final Context context;

    PushMessageToastRunnable(PushMessageHandler handler, UMessage message, Context context) {
        this.handler = handler;
        this.message = message;
        this.context = context;
    }

    @Override
    public final void run() {
        // The tracker is obtained from the handler's AppContext, not from the context passed to
        // this runnable.
        UTrack.getInstance(handler.appContext.getApplicationContext()).trackMsgClick(message);
        Toast.makeText(context, message.custom, Toast.LENGTH_LONG).show();
    }
}
