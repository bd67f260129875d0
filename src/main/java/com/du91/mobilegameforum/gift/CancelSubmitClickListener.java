/*
 * Click handler for leaving the validation dialog without submitting: it clears the activity's
 * obtain state, then dismisses the dialog.
 */
package com.du91.mobilegameforum.gift;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.ValidateDialog;

final class CancelSubmitClickListener implements View.OnClickListener {
    final GiftDetailActivity activity;
    final ValidateDialog dialog;

    CancelSubmitClickListener(GiftDetailActivity giftDetailActivity, ValidateDialog validateDialog) {
        this.activity = giftDetailActivity;
        this.dialog = validateDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // SubmitClickListener also calls resetObtainState at the start of a submit, so both ways
        // out of this dialog go through it.
        this.activity.resetObtainState();
        this.dialog.dismiss();
    }
}
