/*
 * Receives the app's own navigation broadcast, which UmengPushIntentService attaches to
 * notification taps, and opens the target held in its "bundle" extra. The target is started
 * directly only when ActivityBundles reports the app as loaded and AppContext reports MainActivity
 * as alive; otherwise LoadingActivity receives the bundle. The raw push body in the "message"
 * extra is then reported to UTrack as a click.
 */
package com.du91.mobilegameforum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.du91.mobilegameforum.lib.util.Logger;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class NavigationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.du91.mobilegameforum.intent.navigation".equals(intent.getAction())) {
			Bundle bundle = intent.getBundleExtra("bundle");
			if (ActivityBundles.isLoggedIn(context)) {
				Logger.debug(NavigationReceiver.class, "appIsLoaded  bundle:" + bundle);
				if (AppContext.isLoggedIn()) {
					Logger.debug(NavigationReceiver.class, "mainLoaded  bundle:" + bundle);
					ActivityBundles.startActivity(context, bundle);
				} else{
					Logger.debug(NavigationReceiver.class, "unMainLoaded  bundle:" + bundle);
					startLoadingActivity(context, bundle);
				}
			} else {
				Logger.debug(NavigationReceiver.class, "unAppIsLoaded  bundle:" + bundle);
				startLoadingActivity(context, bundle);
			}
			// Kept in a separate try so a missing or malformed message only skips click tracking,
			// after navigation has already started.
			try {
				String message = intent.getStringExtra("message");
				Logger.error(UmengPushIntentService.class.getSimpleName(), "doUmengMessage:" + message);
				UMessage uMessage = new UMessage(new JSONObject(message));
				UTrack.getInstance(context).trackMsgClick(uMessage);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private static void startLoadingActivity(Context context, Bundle bundle){
		Intent intent = new Intent();
		intent.setClass(context, LoadingActivity.class);
		intent.putExtra("bundle", bundle);
		// NEW_TASK is needed because a receiver's context is not an activity; CLEAR_TOP with
		// SINGLE_TOP reuses an existing LoadingActivity.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
}
