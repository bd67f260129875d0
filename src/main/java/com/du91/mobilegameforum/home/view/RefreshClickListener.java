/*
 * Click handler for the header's refresh text; it calls refreshItems(), which reposts the populate
 * runnable and redraws the header with a fresh random pick.
 */
package com.du91.mobilegameforum.home.view;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final HomeHeadView headView;

    RefreshClickListener(HomeHeadView headView) {
        this.headView = headView;
    }

    @Override
    public final void onClick(View view) {
        this.headView.refreshItems();
    }
}
