/*
 * A push message handler that posts custom messages to the main looper to be shown as a toast, and
 * builds notifications. Builder id 1 gets the notification_view layout, filled with the message's
 * title and text and the superclass's large and small icons. Any other builder id uses the default
 * UmengMessageHandler notification.
 */
package com.du91.mobilegameforum;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

final class PushMessageHandler extends UmengMessageHandler {
    final AppContext appContext;

    PushMessageHandler(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public final void dealWithCustomMessage(Context context, UMessage msg) {
        // The Handler is bound to the application's main looper, so the toast runs on the UI
        // thread even when this callback arrives on another thread.
        Handler handler = new Handler(appContext.getMainLooper());
        handler.post(new PushMessageToastRunnable(this, msg, context));
    }

    @Override
    public final Notification getNotification(Context context, UMessage msg) {
        Notification notification = null;
        switch (msg.builder_id) {
            case 1:
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
                myNotificationView.setTextViewText(R.id.notification_title, msg.title);
                myNotificationView.setTextViewText(R.id.notification_text, msg.text);
                myNotificationView.setImageViewBitmap(R.id.notification_large_icon, getLargeIcon(context, msg));
                myNotificationView.setImageViewResource(R.id.notification_small_icon, getSmallIconId(context, msg));

                builder.setContent(myNotificationView);
                builder.setSmallIcon(getSmallIconId(context, msg));

                notification = builder.build();
                // The layout is assigned directly to the built notification's contentView, as well
                // as being passed to setContent.
                notification.contentView = myNotificationView;
                break;
            default:
                notification = super.getNotification(context, msg);
                break;
        }
        return notification;
    }
}
