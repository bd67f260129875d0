package com.du91.mobilegameforum.gift;

import com.du91.mobilegameforum.view.dialog.SubmitSuccessListener;

/**
 * Marks the gift as submitted once a dialog submit succeeds.
 */
final class GiftDetailDialogStateListener implements SubmitSuccessListener {

    final GiftDetailActivity activity;

    GiftDetailDialogStateListener(GiftDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSubmitSuccess() {
        // The pending flag is cleared together with setting submitted.
        activity.gift.submitPending = 0;
        activity.gift.submitted = 1;
    }
}
