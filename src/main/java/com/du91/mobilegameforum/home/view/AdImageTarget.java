/*
 * Glide target that, once the ad drawable has loaded, puts the drawable's current frame into the
 * image view of the FloatingAdView it was built with; the animation argument is not used.
 */
package com.du91.mobilegameforum.home.view;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

final class AdImageTarget extends SimpleTarget<GlideDrawable> {
    final FloatingAdView adView;

    AdImageTarget(FloatingAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onResourceReady(GlideDrawable bitmap, GlideAnimation<? super GlideDrawable> adapterGlideAnimation) {
        this.adView.image
                .setImageDrawable(bitmap
                        .getCurrent());
    }
}
