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
        // The form is sent: the gift counts as obtained, so the next tap only toasts.
        activity.gift.material = 0;
        activity.gift.sendStatus = 1;
    }
}
