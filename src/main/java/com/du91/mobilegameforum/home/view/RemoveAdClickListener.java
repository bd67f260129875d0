/*
 * Close action for the floating ad: it detaches the ad view from its parent, if it still has one,
 * and sets the fragment-wide adClosed flag.
 */
package com.du91.mobilegameforum.home.view;

import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.home.AbsHomeChoicenessListFragment;

final class RemoveAdClickListener implements View.OnClickListener {
    final FloatingAdView adView;

    RemoveAdClickListener(FloatingAdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onClick(View view) {
        ViewGroup parent = (ViewGroup) this.adView
                .getParent();
        if (parent != null) {
            parent
                    .removeView(this.adView);
        }
        // The flag is set even when the view was already detached, so a second tap still records
        // the ad as closed.
        AbsHomeChoicenessListFragment.adClosed = true;
    }
}
