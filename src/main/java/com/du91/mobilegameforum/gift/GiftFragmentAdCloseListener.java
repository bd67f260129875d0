/*
 * Handles the home banner's close button: it hides the banner at once and calls
 * AppContext.disableShowHint.
 */
package com.du91.mobilegameforum.gift;

import android.view.View;

import com.du91.mobilegameforum.AppContext;

final class GiftFragmentAdCloseListener implements View.OnClickListener {

    final GiftFragmentAdCallback owner;

    GiftFragmentAdCloseListener(GiftFragmentAdCallback owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.owner.fragment.adView.setVisibility(View.GONE);
        AppContext.disableShowHint();
    }
}
