/*
 * Fills the gift detail screen's ad banner from an ad-info response, reaching the activity through
 * the GiftDetailLoadTask that created this callback. The banner is hidden first and shown again
 * only when the response carries both a target URL and an image URL. In that case the impression
 * URL is reported, the image is loaded at a fixed ratio, and click and close listeners are
 * attached. Exceptions thrown inside that step are caught and printed, leaving the banner as far
 * as it got.
 */
package com.du91.mobilegameforum.gift;

import android.view.View;

import com.du91.mobilegameforum.ad.parser.AdInfoParser;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.StringUtils;

final class GiftDetailAdCallback implements ResponseCallback<AdInfoParser> {
    final GiftDetailLoadTask owner;

    GiftDetailAdCallback(GiftDetailLoadTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResult(int statusCode, final Response<AdInfoParser> response) {
        // Hiding first means a null response, a null body or missing URLs all end with the banner
        // hidden.
        if (owner.activity.adView != null) {
            owner.activity.adView.setVisibility(View.GONE);
        }
        if (response != null && response.body != null && !response.body.equals("")) {
            try {
                // URL
                String adUrl = response.body.adUrl;
                final String adImage = response.body.adImage;// 图片URL
                String pageCensusUrl = response.body.pageCensusUrl;// 展示统计
                final int adType = response.body.openType;
                final String clickCensusUrl = response.body.clickCensusUrl;
                if (!StringUtils.isEmpty(adUrl) && !StringUtils.isEmpty(adImage)) {
                    if (owner.activity.adView != null) {
                        owner.activity.adView.setVisibility(View.VISIBLE);
                        // 适配图片尺寸
                        owner.activity.adImageView.setRatio(7.11f);
                    }
                    // 上报展示统计
                    AdTracker.reportImpression(pageCensusUrl);
                    // 加载图片
                    owner.activity.adImageView.setSingleImage(adImage);
                    // The listener receives clickCensusUrl as its adUrl argument and the ad's
                    // adUrl as its adLink argument.
                    owner.activity.adImageView.setOnClickListener(new GiftDetailAdClickListener(this, clickCensusUrl, adType, adUrl));
                    owner.activity.adCloseView.setOnClickListener(new GiftDetailAdCloseListener(this));
                } else {
                    if (owner.activity.adView != null) {
                        owner.activity.adView.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
