/*
 * Builds the list of share targets available on the device and carries out a share to one of them.
 * getShareItems checks for the WeChat, QQ and Weibo apps and then an MMS activity, adding items in
 * that order, which fixes their grid positions. share picks a message template by share type and
 * fills it with the title and URL. It then sends a web page message through the target's SDK or,
 * for MMS, a plain-text send intent to the resolved activity. Failures inside share are caught and
 * either logged or shown as a toast.
 */
package com.du91.mobilegameforum.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.UriUtil;
import com.du91.mobilegameforum.lib.util.PackageUtils;
import com.du91.mobilegameforum.lib.util.ResUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享的相关处理
 * 
 */
public final class ShareUtils {

	/**
	 * 格式化分享文本
	 */
	private static String formatString(Context res, int format_id, String shareTitle, String shareUrl) {
		// The resource is used as a format pattern, with the title as the first argument and the
		// URL as the second.
		String raw = res.getResources().getString(format_id);
		return String.format(raw, shareTitle, shareUrl);
	}

	/**
	 * 获取所有可用的分享方式
	 */
	public static List<ShareItem> getShareItems(Context context) {
		List<ShareItem> items = new ArrayList<ShareItem>();
		// 微信及朋友圈处理
		IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
		if (api.isWXAppInstalled()) {
			// Moments appears only when WeChat reports a supported API level at or above this
			// threshold; once the app is installed, plain WeChat is added either way.
			boolean canShareToMoments = api.getWXAppSupportAPI() >= 0x21020001;
			ShareItem item = new ShareItem();
			item.target = ShareTarget.WeChat;
			item.iconRes = R.drawable.share_wechat;
			item.title = context.getString(R.string.share_wechat);
			items.add(item);

			if (canShareToMoments) {
				item = new ShareItem();
				item.target = ShareTarget.WeChatMoments;
				item.iconRes = R.drawable.share_moments;
				item.title = context.getString(R.string.share_wechatmoments);
				items.add(item);
			}
		}

		// QQ处理
		if (PackageUtils.getPackageInfo(context, "com.tencent.mobileqq") != null) {
			ShareItem item = new ShareItem();
			item.target = ShareTarget.QQ;
			item.iconRes = R.drawable.share_qq;
			item.title = context.getString(R.string.share_qq);
			items.add(item);

			item = new ShareItem();
			item.target = ShareTarget.QZone;
			item.iconRes = R.drawable.share_qzone;
			item.title = context.getString(R.string.share_qzone);
			items.add(item);
		}

		// 微博处理
		IWeiboShareAPI weiboApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
		if (weiboApi.isWeiboAppInstalled()) {
			ShareItem item = new ShareItem();
			item.target = ShareTarget.Weibo;
			item.iconRes = R.drawable.share_weibo;
			item.title = context.getString(R.string.share_weibo);
			items.add(item);
		}

		// 彩信
		addMmsItem(context, items);

		return items;
	}

	/**
	 * 执行分享
	 */
	public static void share(Context context, ShareItem item, String shareTitle, String shareUrl, int shareType) {
		String shareText;
		String shareDescription;
		// Every branch sets shareText and shareDescription to the same formatted string; only the
		// template differs by type, and unknown types fall back to share_info.
		switch (shareType) {
			case 1:
				// An empty or null title uses the share_empty template, and the result replaces
				// the title so the SDKs still receive a non-empty title.
				if (TextUtils.isEmpty(shareTitle)) {
					shareText = formatString(context, R.string.share_empty, shareTitle, shareUrl);
					shareDescription = shareText;
					// 标题为空时用分享文本作为标题
					shareTitle = shareText;
				} else {
					shareText = formatString(context, R.string.share_info, shareTitle, shareUrl);
					shareDescription = shareText;
				}
				break;

			case 2:
				shareText = formatString(context, R.string.share_game, shareTitle, shareUrl);
				shareDescription = shareText;
				break;
			case 5:
				shareText = formatString(context, R.string.share_shop, shareTitle, shareUrl);
				shareDescription = shareText;
				break;
			case 3:
				shareText = formatString(context, R.string.share_gift, shareTitle, shareUrl);
				shareDescription = shareText;
				break;
			case 4:
				shareText = formatString(context, R.string.share_post, shareTitle, shareUrl);
				shareDescription = shareText;
				break;
			default:
				shareText = formatString(context, R.string.share_info, shareTitle, shareUrl);
				shareDescription = shareText;
				break;
		}
		try {
			switch (item.target) {
			case WeChat:
			case WeChatMoments:
				IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
				api.registerApp("YOUR_WECHAT_APP_ID");
				WXWebpageObject webPage = new WXWebpageObject();
				webPage.webpageUrl = shareUrl;
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = webPage;
				msg.title = shareTitle;
				msg.description = shareDescription;
				// The launcher icon is decoded on every share and turned into thumbnail bytes; it
				// is recycled once thumbData is set, so it must not be used afterwards.
				Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
				msg.thumbData = UriUtil.bitmapToBytes(thumb);
				thumb.recycle();

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The current time in milliseconds serves as the request's transaction id.
				req.transaction = String.valueOf(System.currentTimeMillis());
				req.message = msg;
				// WeChat targets a chat session, Moments the timeline.
				req.scene = item.target == ShareTarget.WeChat ? SendMessageToWX.Req.WXSceneSession
						: SendMessageToWX.Req.WXSceneTimeline;

				api.sendReq(req);
				break;

			case QQ:
				Tencent qq = Tencent.createInstance("YOUR_QQ_APP_ID", context);
				Bundle params = new Bundle();
				params.putInt("req_type", 1);
				params.putString("title", shareTitle);
				params.putString("summary", shareDescription);
				params.putString("targetUrl", shareUrl);
				params.putInt("cflag", 2);

				// The QQ SDK call takes an Activity; with any other context this branch sends
				// nothing.
				if (context instanceof Activity) {
					qq.shareToQQ((Activity) context, params, null);
				}
				break;

			case QZone:
				Tencent qzone = Tencent.createInstance("YOUR_QQ_APP_ID", context);
				Bundle params1 = new Bundle();
				params1.putInt("req_type", 1);
				params1.putString("title", shareTitle);
				params1.putString("summary", shareDescription);
				params1.putString("targetUrl", shareUrl);
				params1.putStringArrayList("imageUrl", new ArrayList<String>());

				// As with QQ, nothing is shared unless the context is an Activity.
				if (context instanceof Activity) {
					qzone.shareToQzone((Activity) context, params1, null);
				}
				break;

			case Weibo:
				IWeiboShareAPI weiboApi = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
				weiboApi.registerApp();
				WebpageObject mediaObject = new WebpageObject();
				mediaObject.identify = Utility.generateGUID();
				mediaObject.title = shareTitle;
				mediaObject.description = shareDescription;
				mediaObject.setThumbImage(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
				mediaObject.actionUrl = shareUrl;
				mediaObject.defaultText = shareDescription;

				WeiboMessage weiboMessage = new WeiboMessage();
				weiboMessage.mediaObject = mediaObject;

				SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
				request.transaction = String.valueOf(System.currentTimeMillis());
				request.message = weiboMessage;

				// Weibo likewise sends only from an Activity context.
				if (context instanceof Activity) {
					weiboApi.sendRequest((Activity) context, request);
				}
				break;

			case MMS:
				// Only items built by addMmsItem carry resolveInfo; without it nothing is sent.
				if (item.resolveInfo != null) {
					try {
						Intent intent = new Intent();
						// The explicit component sends straight to the activity found by
						// addMmsItem rather than offering a chooser.
						intent.setComponent(new ComponentName(item.resolveInfo.activityInfo.packageName,
								item.resolveInfo.activityInfo.name));
						intent.setAction(Intent.ACTION_SEND);
						intent.setType("text/plain");
						intent.putExtra(Intent.EXTRA_SUBJECT, ResUtils.getString(context, R.string.share_subject));
						intent.putExtra(Intent.EXTRA_TITLE, shareTitle);
						intent.putExtra(Intent.EXTRA_TEXT, shareDescription);
						// NEW_TASK lets this start from a context that is not an Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} catch (Exception e2) {
						// A failed launch, such as the activity no longer being present, shows the
						// share_failed toast.
						ToastUtils.show(context, R.string.share_failed);
					}
				}
				break;

			default:
				// Reached for any target not handled above.
				ToastUtils.show(context, R.string.share_failed);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取彩信配置信息
	 */
	private static void addMmsItem(Context context, List<ShareItem> items) {
		// Asks for activities that accept a plain-text send and keeps the first whose package is
		// com.android.mms, so at most one MMS item is added, and none if nothing matches.
		Intent intent = new Intent(Intent.ACTION_SEND, null);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		intent.setType("text/plain");

		PackageManager pm = context.getPackageManager();
		final List<ResolveInfo> riList = pm.queryIntentActivities(intent, 0);
		for (ResolveInfo ri : riList) {
			if (!ri.activityInfo.packageName.equals("com.android.mms")) {
				continue;
			}

			ShareItem item = new ShareItem();
			item.target = ShareTarget.MMS;
			item.iconRes = R.drawable.share_mms;
			item.resolveInfo = ri;
			item.title = context.getString(R.string.share_mms);
			items.add(item);
			break;
		}
	}
}
