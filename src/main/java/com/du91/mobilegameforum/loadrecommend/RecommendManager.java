/*
 * Keeps one process-wide instance holding the latest recommendation summary, seeded from saved
 * preferences so values exist before any network reply. Calling refresh sends a request sized to
 * the screen density; the callback later replaces info and rewrites the preferences. The getters
 * read whatever info holds at that moment, and the two static lookups go straight to the ad store
 * without the instance.
 */
package com.du91.mobilegameforum.loadrecommend;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.du91.mobilegameforum.loadrecommend.entity.LoadRecommendInfo;
import com.du91.mobilegameforum.loadrecommend.entity.LoadRecommendItem;
import com.du91.mobilegameforum.loadrecommend.request.RecommendRequest;
import com.du91.mobilegameforum.store.ad.RecommendAdStore;

public class RecommendManager {

    private static RecommendManager instance;

    /**
     * Package-private so that the callback can replace it after a successful refresh.
     */
    LoadRecommendInfo info;

    private RecommendManager(Context context) {
        if (info == null) {
            // Missing keys default to an empty string, so before any refresh has succeeded the
            // getters return empty strings rather than null.
            SharedPreferences pref = context.getSharedPreferences("loadrecommend_pref", Context.MODE_PRIVATE);

            LoadRecommendInfo temp = new LoadRecommendInfo();
            temp.setTitle(pref.getString("recommend_bgimg", ""));
            temp.setIconUrl(pref.getString("recommend_xfimg", ""));
            temp.setTag(pref.getString("recommend_xfurl", ""));
            temp.setLinkUrl(pref.getString("recommend_appdownurl", ""));
            info = temp;
        }
    }

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static RecommendManager getInstance(Context context) {
        if (instance == null) {
            instance = new RecommendManager(context);
        }

        return instance;
    }

    public static LoadRecommendItem getCachedRecommend(Context context) {
        return RecommendAdStore.getInstance().getRandomActiveAd(context);
    }

    public static LoadRecommendItem getLatestRecommend(Context context) {
        return RecommendAdStore.getInstance().getRandomCurrentAd(context);
    }

    // 背景图片地址
    public final String getBgImg() {
        return info != null ? info.getTitle() : null;
    }

    // 应用下载地址
    public final String getAppDownUrl() {
        return info != null ? info.getLinkUrl() : null;
    }

    // 悬浮图片地址
    public final String getXfImg() {
        return info != null ? info.getIconUrl() : null;
    }

    // 悬浮按钮关联地址
    public final String getXfUrl() {
        return info != null ? info.getTag() : null;
    }

    public final void refresh(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int densityDpi = dm.densityDpi;
        int density;
        // Buckets densityDpi into 1 to 4: 160 gives 1, 213 gives 2, 320 gives 3 and 480 gives 4.
        // The bucket is sent as the request's type parameter.
        if (densityDpi <= 160)
            density = 1;
        else if (densityDpi <= 240)
            density = 2;
        else if (densityDpi <= 320)
            density = 3;
        else
            density = 4;

        RecommendRequest request = RecommendRequest.create(context, density);
        request.execute(new RecommendCallback(this, context));
    }
}
