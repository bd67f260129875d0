/*
 * Fills the gift home screen's banner from an ad-info response, reaching the fragment through the
 * GiftFragmentAdTask that created this callback. The banner is hidden first and shown again only
 * when both the ad's target URL and its image URL are non-empty. In that case the impression URL
 * is reported, the image is loaded at a fixed ratio, and click and close listeners are attached.
 * Exceptions inside that step are caught and printed.
 */
package com.du91.mobilegameforum.gift;

import android.view.View;

import com.du91.mobilegameforum.ad.parser.AdInfoParser;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.StringUtils;

final class GiftFragmentAdCallback implements ResponseCallback<AdInfoParser> {
    final GiftFragmentAdTask owner;

    GiftFragmentAdCallback(GiftFragmentAdTask owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onResult(int statusCode, final Response<AdInfoParser> response) {
        // Hiding first means a null response, a null body or missing URLs all end with the banner
        // hidden.
        if (owner.fragment.adView != null) {
            owner.fragment.adView.setVisibility(View.GONE);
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
                    if (owner.fragment.adView != null) {
                        owner.fragment.adView.setVisibility(View.VISIBLE);
                        // 适配图片尺寸
                        owner.fragment.adImage.setRatio(7.11f);
                    }
                    // 上报展示统计
                    AdTracker.reportImpression(pageCensusUrl);
                    // 加载图片
                    owner.fragment.adImage.setSingleImage(adImage);
                    // The listener receives clickCensusUrl as its adUrl argument and the ad's
                    // adUrl as its adLink argument.
                    owner.fragment.adImage.setOnClickListener(new GiftFragmentAdClickListener(this, clickCensusUrl, adType, adUrl));
                    owner.fragment.adClose.setOnClickListener(new GiftFragmentAdCloseListener(this));
                } else {
                    if (owner.fragment.adView != null) {
                        owner.fragment.adView.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
