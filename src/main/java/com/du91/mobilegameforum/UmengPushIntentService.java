/*
 * Turns each incoming push message into a system notification whose tap action depends on the
 * "pushtype" extra. The JSON body is parsed into a UMessage; most types wrap an ActivityBundles
 * bundle in the app's navigation broadcast, which NavigationReceiver turns into an activity
 * launch, while type "8" opens the link straight in a browser. Missing ids, unknown types or no
 * extras fall back to the main-screen bundle. The raw body travels as "message" so the tap can be
 * tracked, and the hash of the message id keys both the pending intent and the notification.
 */
package com.du91.mobilegameforum;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.du91.mobilegameforum.lib.util.Logger;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import org.json.JSONObject;

public class UmengPushIntentService extends UmengBaseIntentService {
	private static final String TAG = UmengPushIntentService.class
			.getSimpleName();
	
	private static Intent buildNavigationIntent(Bundle bundle){
		Intent actionIntent = new Intent();
		actionIntent.setAction("com.du91.mobilegameforum.intent.navigation");
		// Limits delivery to this app's own receivers.
		actionIntent.setPackage(BuildConfig.APPLICATION_ID);
		actionIntent.putExtra("bundle", bundle);
		Logger.error(TAG, "bundle=" + bundle);
		return actionIntent;
	}

	@Override
	protected final void onMessage(Context context, Intent intent) {
		super.onMessage(context, intent);
		try {
			String body = intent.getStringExtra("body");
			Logger.error(TAG, "message=" + body);
			// A parse failure here or anywhere below is caught at the end and logged, and no
			// notification is shown.
			UMessage uMessage = new UMessage(new JSONObject(body));

			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					context);
			builder.setAutoCancel(true);
			builder.setSmallIcon(R.drawable.ic_launcher);
			builder.setContentTitle(uMessage.title);
			builder.setContentText(uMessage.text);
			builder.setTicker(uMessage.ticker);
			Intent actionIntent;

			Map<String, String> extra = uMessage.extra;
			if (extra != null) {
				// Types are compared as strings, so "01" or an absent key falls to the final else
				// and the main screen.
				String pushType = extra.get("pushtype");

				// 跳转到网页
				if ("1".equals(pushType)) {

					String url = extra.get("weburl");
					String type = extra.get("type");

					if (url != null) {
						actionIntent = buildNavigationIntent(
								ActivityBundles.webViewBundle(uMessage.title,
										url, type));
					} else {
						actionIntent = buildNavigationIntent(ActivityBundles
								.mainBundle());
					}
					
				}
				// 帖子详情
				else if ("2".equals(pushType)) {
					String tid = extra.get("tid");
					if (tid != null) {
						actionIntent = buildNavigationIntent(ActivityBundles
								.forumDetailBundle(tid));
					} else {
						actionIntent = buildNavigationIntent(ActivityBundles
								.mainBundle());
					}

				}
				// 礼包详情
				else if ("3".equals(pushType)) {
					// The gift id is read from the "fid" key, the same key types 4 and 5 use for
					// the forum id, and "title" supplies the name.
					String gid = extra.get("fid");
					String name = extra.get("title");
					if (gid != null) {
						actionIntent = buildNavigationIntent(ActivityBundles
								.giftDetailBundle(gid, name));
					} else {
						actionIntent = buildNavigationIntent(ActivityBundles
								.mainBundle());
					}
				}
				// 论坛版面
				else if ("4".equals(pushType)) {

					String forumId = extra.get("fid");
					String forumName = extra.get("title");
					if (forumId != null) {
						actionIntent = buildNavigationIntent(ActivityBundles
								.forumInfoBundle(forumId));
					} else {
						actionIntent = buildNavigationIntent(ActivityBundles
								.mainBundle());
					}

				}
				// 执行客户端发帖
				else if ("5".equals(pushType)) {

					String forumId = extra.get("fid");
					String forumName = extra.get("title");
					if (forumId != null) {
						actionIntent = buildNavigationIntent(ActivityBundles
								.forumPostBundle(forumId));
					} else {
						actionIntent = buildNavigationIntent(ActivityBundles
								.mainBundle());
					}

				}
				// 触发客户端搜索
				else if ("6".equals(pushType)) {
					String gid = extra.get("fid");
					String searchText = extra.get("searchText");

					actionIntent = buildNavigationIntent(ActivityBundles
							.searchBundle(searchText));
				}
				// 跳转到最新
				else if ("7".equals(pushType)) {
					actionIntent = buildNavigationIntent(ActivityBundles.homeTabBundle());
				}
				// 用浏览器打开链接
				else if ("8".equals(pushType)) {
					String url = extra.get("weburl");
					Uri uri = Uri.parse(url);
					// Only this branch sets ACTION_VIEW, which later selects an activity pending
					// intent instead of a broadcast; NEW_TASK is needed to start it from a
					// notification.
					actionIntent = new Intent(Intent.ACTION_VIEW, uri);
					actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				// 跳转到社区
				else if ("9".equals(pushType)) {
					actionIntent = buildNavigationIntent(ActivityBundles.communityTabBundle());
				}
				// 跳转到排行
				else if ("10".equals(pushType)) {
					actionIntent = buildNavigationIntent(ActivityBundles.rankTabBundle());
				}
				// 跳转到活动
				else if ("11".equals(pushType)) {
					String actTid = extra.get("hdid");
					String actType = extra.get("type");
					// Both keys must be present; "3" and "4" open the turntable with "0" and "1",
					// and any other type opens the welfare tab.
					if (actTid != null && actType != null) {
						if ("1".equals(actType)) {
							actionIntent = buildNavigationIntent(ActivityBundles
									.channelScratchBundle(actTid));
						} else if ("2".equals(actType)) {
							actionIntent = buildNavigationIntent(ActivityBundles
									.channelEggFrenzyBundle(actTid));
						} else if ("3".equals(actType)) {
							actionIntent = buildNavigationIntent(ActivityBundles
									.channelTurntableBundle(actTid, "0"));
						} else if ("4".equals(actType)) {
							actionIntent = buildNavigationIntent(ActivityBundles
									.channelTurntableBundle(actTid, "1"));
						} else {
							actionIntent = buildNavigationIntent(ActivityBundles
									.welfareTabBundle());
						}
					} else {
						actionIntent = buildNavigationIntent(ActivityBundles
								.mainBundle());
					}
				}
				// 任务单页
				else if ("12".equals(pushType)) {
					// Reads the "url" key, not "weburl" like types 1 and 8.
					String url = extra.get("url");
					actionIntent = buildNavigationIntent(ActivityBundles.h5DetailBundle(url));
				} else {
					actionIntent = buildNavigationIntent(ActivityBundles
							.mainBundle());
				}

			} else {
				actionIntent = buildNavigationIntent(ActivityBundles
						.mainBundle());
			}
			// NavigationReceiver parses this body again to report the click.
			actionIntent.putExtra("message", body);
			// A repeated msg_id gives the same code, so the newer notification replaces the older
			// one and FLAG_CANCEL_CURRENT cancels the older tap action.
			int code = uMessage.msg_id.hashCode();
			PendingIntent pi = Intent.ACTION_VIEW.equals(actionIntent.getAction())
					? PendingIntent.getActivity(context, code,
							actionIntent, PendingIntent.FLAG_CANCEL_CURRENT)
					: PendingIntent.getBroadcast(context, code,
							actionIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			builder.setContentIntent(pi);


			// Single flags map to their own constant and all three to DEFAULT_ALL; the else ORs
			// the rest, so sound plus vibrate gives 1 | 2 = 3, and none gives 0.
			if (uMessage.play_sound && uMessage.play_vibrate
					&& uMessage.play_lights) {
				builder.setDefaults(Notification.DEFAULT_ALL);
			} else if (uMessage.play_sound && !uMessage.play_vibrate && !uMessage.play_lights) {
				builder.setDefaults(Notification.DEFAULT_SOUND);
			} else if (uMessage.play_vibrate && !uMessage.play_sound && !uMessage.play_lights) {
				builder.setDefaults(Notification.DEFAULT_VIBRATE);
			} else if (uMessage.play_lights && !uMessage.play_sound && !uMessage.play_vibrate) {
				builder.setDefaults(Notification.DEFAULT_LIGHTS);
			} else {
				int defaults = 0;
				if (uMessage.play_sound) {
					defaults |= Notification.DEFAULT_SOUND;
				}
				if (uMessage.play_vibrate) {
					defaults |= Notification.DEFAULT_VIBRATE;
				}
				if (uMessage.play_lights) {
					defaults |= Notification.DEFAULT_LIGHTS;
				}
				builder.setDefaults(defaults);
			}
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// The same hash code is the notification id, matching the pending intent's request
			// code.
			mNotificationManager.notify(code, builder.build());
		} catch (Exception e) {
			Logger.error(TAG, e.getMessage());
		}
	};
}
