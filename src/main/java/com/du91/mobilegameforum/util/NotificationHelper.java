/*
 * Posts and cancels the app's status-bar notifications for update download progress, upcoming
 * gifts and new messages. Each kind has a fixed id hashed from a prefix plus the package name.
 * Posting again therefore replaces the previous notification of that kind, and cancelling uses the
 * same id. Gift and message notifications open through a broadcast that carries a navigation
 * bundle. They also take sound and vibration from AppSettings unless do-not-disturb is on.
 */
package com.du91.mobilegameforum.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.du91.mobilegameforum.ActivityBundles;
import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.lib.util.DateUtils;
import com.du91.mobilegameforum.mygift.model.GiftInfo;

import java.util.List;

/**
 * 通知帮助类
 */
public final class NotificationHelper
{
  public static void cancelUpdating(Context context)
  {
    cancelNotification(context, updatingId(context));
  }

  private static void cancelNotification(Context context, int notificationId)
  {
    ((NotificationManager)context.getSystemService("notification")).
      cancel(notificationId);
  }

  /**
   * Does nothing when total is zero or negative, which also keeps the percentage calculation from
   * dividing by zero.
   */
  public static void showUpdatingProgress(Context context, long downloaded, long total) {
    if (total > 0L)
    {
      String appTitle = context.getString(R.string.app_name);
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
      builder.setAutoCancel(true);
      builder.setOngoing(true);
      builder.setSmallIcon(R.drawable.ic_launcher);
      builder.setContentTitle(appTitle);
      builder.setContentText(context.getString(R.string.download_updating));
      // Percent done as an integer, e.g. 512 of 2048 bytes gives 25; the notification is ongoing,
      // so the user cannot swipe it away during the download.
      builder.setProgress(100, (int)(100L * downloaded / total), false);
      builder.setTicker(context.getString(R.string.download_updating));
     
      int notificationId = updatingId(context);
      ((NotificationManager)context.getSystemService("notification")).
      	notify(notificationId, builder.build());
    }
  }

  public static void showGiftNotification(Context context, GiftInfo gift)
  {
    if (gift == null) {
      return;
    }

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
    builder.setAutoCancel(true);
    builder.setSmallIcon(R.drawable.ic_launcher);
    builder.setContentTitle(context.getString(R.string.notification_gift));
    // The body fills the gift title and its formatted start time into a localized template.
    builder.setContentText(String.format(context.getString(R.string.notification_one_gift_content), gift.title, DateUtils.formatDate(gift.startTime)));

    Intent intent = new Intent();
    intent.setAction("com.du91.mobilegameforum.intent.navigation");
    intent.setPackage(context.getPackageName());
    intent.putExtra("bundle", ActivityBundles.giftIndexBundle());
    // The request code equals the notification id and FLAG_CANCEL_CURRENT replaces any earlier
    // pending broadcast, so a tap carries the latest bundle.
    builder.setContentIntent(PendingIntent.getBroadcast(context, giftOrderId(context), intent, PendingIntent.FLAG_CANCEL_CURRENT));
    
    builder.setTicker(String.format(context.getString(R.string.notification_tk_one_gift), gift.title));
    applyDefaults(builder);
    int notificationId = giftOrderId(context);
    ((NotificationManager)context.getSystemService("notification")).
    	notify(notificationId, builder.build());
  }

  public static void showMultiGiftNotification(Context context, List<GiftInfo> gifts)
  {
    // A null or empty list posts nothing.
    if ((gifts == null) || (gifts.size() <= 0)) {
      return;
    }

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
    builder.setAutoCancel(true);
    builder.setSmallIcon(R.drawable.ic_launcher);
    builder.setContentTitle(context.getString(R.string.notification_gift));

    StringBuilder titles = new StringBuilder();
    long earliestDate = 0L;

    // Collects at most the first three titles, comma separated, e.g. five gifts give "A,B,C" with
    // a count of 5; the date shown is the first gift's start time.
    for (int i = 0; (i < gifts.size()) && (i <= 2); i++) {
      if (i != 0) titles.append(","); else {
        earliestDate = gifts.get(0).startTime;
      }
      titles.append(gifts.get(i).title);
    }

    builder.setContentText(String.format(context
    		.getString(R.string.notification_multi_gift_content), titles
    					.toString(), String.valueOf(gifts.size()), DateUtils.formatDate(earliestDate)));

    Intent intent = new Intent();
    intent.setAction("com.du91.mobilegameforum.intent.navigation");
    intent.setPackage(context.getPackageName());
    intent.putExtra("bundle", ActivityBundles.giftIndexBundle());
    builder.setContentIntent(PendingIntent.getBroadcast(context, giftOrderId(context), intent, PendingIntent.FLAG_CANCEL_CURRENT));
    
    String ticker = String.format(context.getString(R.string.notification_tk_multi_gift), titles.toString(), String.valueOf(gifts.size()));
    builder.setTicker(ticker);
    
    applyDefaults(builder);
    int notificationId = giftOrderId(context);
    ((NotificationManager)context.getSystemService("notification")).notify(notificationId, builder.build());
  }

  /**
   * Each setDefaults call replaces the previous value, so sound alone, vibration alone or both end
   * as DEFAULT_SOUND, DEFAULT_VIBRATE or DEFAULT_ALL; with do-not-disturb on, or with both
   * settings off, no defaults are set.
   */
  private static void applyDefaults(NotificationCompat.Builder builder) {
	if (!AppSettings.isNoDisturbing()) {
	    final boolean voiceNotify = AppSettings.isVoiceNotify();
	    final boolean shakeNotify = AppSettings.isShakeNotify();
	    if (voiceNotify) {
	    	builder.setDefaults(Notification.DEFAULT_SOUND);
	    }
	    if (shakeNotify) {
	    	builder.setDefaults(Notification.DEFAULT_VIBRATE);
	    }
	    if (voiceNotify && shakeNotify) {
	    	builder.setDefaults(Notification.DEFAULT_ALL);
	    }
	}
  }
  
  public static void showMessageNotification(Context context)
  {
    // Posts only when message notifications are enabled and do-not-disturb is off, whereas the
    // gift methods always post and only leave out sound and vibration.
    if ((AppSettings.isMessageNotify()) && (!AppSettings.isNoDisturbing())) {
      NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
      builder.setAutoCancel(true);
      builder.setSmallIcon(R.drawable.ic_launcher);
      builder.setContentTitle(context.getString(R.string.notification_message));
      builder.setContentText(context.getString(R.string.notification_message_content));
    
  	  Intent intent = new Intent();
      intent.setAction("com.du91.mobilegameforum.intent.navigation");
      intent.setPackage(context.getPackageName());
      intent.putExtra("bundle", ActivityBundles.messageListBundle());
      builder.setContentIntent(PendingIntent.getBroadcast(context, messageId(context), intent, PendingIntent.FLAG_CANCEL_CURRENT));
      builder.setTicker(context.getString(R.string.notification_tk_message));
      applyDefaults(builder);
      
      int notificationId = messageId(context);
      ((NotificationManager)context.getSystemService("notification")).notify(notificationId, builder.build());
    }
  }

  public static void cancelMessageNotification(Context context)
  {
    cancelNotification(context, messageId(context));
  }

  /**
   * The id is the String hash of a fixed prefix plus the package name, so it stays the same across
   * calls within one package.
   */
  private static int updatingId(Context context) {
    return ("updating_" + context.getPackageName()).hashCode();
  }

  private static int giftOrderId(Context context) {
    return ("giftorder_" + context.getPackageName()).hashCode();
  }

  private static int messageId(Context context) {
    return ("mymessage_" + context.getPackageName()).hashCode();
  }
}
