/*
 * Click handler for a message dialog that only dismisses it, leaving the gift screen's state and
 * any obtain attempt as they were.
 */
package com.du91.mobilegameforum.gift;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.MessageDialog;

final class ShopDialogDismissListener implements View.OnClickListener {
    final GiftDetailActivity activity;
    final MessageDialog dialog;

    ShopDialogDismissListener(GiftDetailActivity giftDetailActivity, MessageDialog messageDialog) {
        this.activity = giftDetailActivity;
        this.dialog = messageDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
