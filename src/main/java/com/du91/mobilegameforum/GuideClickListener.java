/*
 * A click listener that hands its GuideActivity to the static GuideActivity.enterMain whenever a
 * view it is attached to is clicked.
 */
package com.du91.mobilegameforum;

import android.view.View;

final class GuideClickListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        GuideActivity.enterMain(activity);
    }
}
