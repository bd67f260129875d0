/*
 * Close action for the home-head banner ad: it calls AppContext.disableShowUpdate() and sets the
 * banner view reached through the parent listener to GONE, which also frees its layout space.
 */
package com.du91.mobilegameforum.home.view;

import android.view.View;

import com.du91.mobilegameforum.AppContext;

final class HideAdClickListener implements View.OnClickListener {
    final HomeHeadContentClickListener parentListener;

    HideAdClickListener(HomeHeadContentClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public final void onClick(View view) {
        AppContext.disableShowUpdate();
        parentListener.contentView.bannerAd.setVisibility(View.GONE);
    }

}
