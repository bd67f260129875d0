/*
 * Delayed step of a floating-ad click: if AdTracker reports a pin ad for the view's context, it
 * opens the recommend manager's URL as a sharable page with an empty title.
 */
package com.du91.mobilegameforum.home.view;

import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.common.WebViewActivity;
import com.du91.mobilegameforum.loadrecommend.RecommendManager;

final class OpenRecommendRunnable implements Runnable {
    final FloatingAdClickListener adClickListener;

    OpenRecommendRunnable(FloatingAdClickListener adClickListener) {
        this.adClickListener = adClickListener;
    }

    @Override
    public final void run() {
        // Checked when the runnable executes, 300 ms after the click, not when the ad was tapped.
        if (AdTracker.hasPinAd(this.adClickListener.adView
                .getContext())) {
            WebViewActivity.openSharablePage(this.adClickListener.adView.getContext(),
                    "",
                    RecommendManager
                            .getInstance(this.adClickListener.adView.getContext()).getXfUrl(),
                    "1");
        }
    }
}
