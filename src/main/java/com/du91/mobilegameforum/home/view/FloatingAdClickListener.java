/*
 * Click handler for the floating ad: it runs the ad view's center animation at once, then after
 * 300 ms posts an OpenRecommendRunnable to open the recommend page.
 */
package com.du91.mobilegameforum.home.view;

import android.view.View;

final class FloatingAdClickListener implements View.OnClickListener {
    final FloatingAdView adView;

    FloatingAdClickListener(FloatingAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onClick(View view) {
        FloatingAdView.startCenterAnimation(this.adView);
        this.adView.postDelayed(new OpenRecommendRunnable(this),
                300);
    }
}
