/*
 * Static helpers that report ad clicks and impressions by filling placeholders in a tracking URL
 * and sending it on a new background thread. Both report methods replace {time}, {codeid},
 * {appid}, {resolution} and {uid} the same way. They differ only in the log tag and the request
 * class they start. The has checks ask RecommendManager whether the needed ad image and URL values
 * are set.
 */
package com.du91.mobilegameforum.ad.report;

import android.content.Context;

import com.du91.mobilegameforum.AppContext;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.util.DeviceInfo;
import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.lib.util.ScreenUtils;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.loadrecommend.RecommendManager;

public final class AdTracker {

    public static boolean hasClickAd(final Context mContext){
        // True when a background image is set; no URL is checked.
        return !StringUtils.isEmpty(RecommendManager.getInstance(mContext).getBgImg());
    }

    public static void reportClick(final String url) {
        // A null or empty URL is ignored, so nothing is sent.
        if (!StringUtils.isEmpty(url)) {
            final long time = System.currentTimeMillis();
            String timeStr = "" + time;
            // Dropping the last three digits turns milliseconds into seconds: 12345678 ms becomes
            // "12345".
            timeStr = timeStr.substring(0, timeStr.length() - 3);
            String adUrl = url.replaceAll("\\{time\\}", timeStr);
            // The device code and its suffix are joined with no separator between them.
            adUrl = adUrl.replaceAll("\\{codeid\\}", DeviceInfo.getDeviceCode(AppContext.getInstance())
              + String.valueOf(DeviceInfo.getDeviceCodeSuffix(AppContext.getInstance())));
            adUrl = adUrl.replaceAll("\\{appid\\}", "10006");
            adUrl = adUrl.replaceAll("\\{resolution\\}", (ScreenUtils.getScreenWidth(AppContext.getInstance()) + "x" + ScreenUtils.getScreenHeight(AppContext.getInstance())));
            final AccountManager am = AccountManager.instance();
            // A logged-out user gets an empty uid, so the placeholder is still removed from the
            // URL.
            final String uid = am.isLoggedIn() ? "" + am.getUid()
              : "";
            adUrl = adUrl.replaceAll("\\{uid\\}", uid);
            Logger.log("AD-CLICK:" + adUrl);
            new ClickRequest(adUrl).start();
        }
    }

    public static boolean hasPinAd(final Context mContext){
        // Both the image and the URL must be non-empty.
        return !StringUtils.isEmpty(RecommendManager.getInstance(mContext).getXfImg())
                && !StringUtils.isEmpty(RecommendManager.getInstance(mContext).getXfUrl());
    }

    public static void reportImpression(final String url) {
        if (!StringUtils.isEmpty(url)) {
            final long time = System.currentTimeMillis();
            String timeStr = "" + time;
            timeStr = timeStr.substring(0, timeStr.length() - 3);
            // Same placeholder filling as reportClick, in the same order.
            String adUrl = url.replaceAll("\\{time\\}", timeStr);
            adUrl = adUrl.replaceAll("\\{codeid\\}", DeviceInfo.getDeviceCode(AppContext.getInstance())
              + DeviceInfo.getDeviceCodeSuffix(AppContext.getInstance()));
            adUrl = adUrl.replaceAll("\\{appid\\}", "10006");
            adUrl = adUrl.replaceAll("\\{resolution\\}", (ScreenUtils.getScreenWidth(AppContext.getInstance()) + "x" + ScreenUtils.getScreenHeight(AppContext.getInstance())));
            final AccountManager am = AccountManager.instance();
            final String uid = am.isLoggedIn() ? "" + am.getUid()
              : "";
            adUrl = adUrl.replaceAll("\\{uid\\}", uid);
            Logger.log("AD-PIN:" + adUrl);
            new PinRequest(adUrl).start();
        }
    }
}
