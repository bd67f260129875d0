/*
 * Click handler that opens a fixed web page through the login-aware web page opener, then closes
 * the confirm dialog.
 */
package com.du91.mobilegameforum.gift;

import android.view.View;

import com.du91.mobilegameforum.common.WebViewActivity;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class VipPageClickListener implements View.OnClickListener {
    final GiftDetailActivity activity;
    final ConfirmDialog dialog;

    VipPageClickListener(GiftDetailActivity giftDetailActivity, ConfirmDialog confirmDialog) {
        this.activity = giftDetailActivity;
        this.dialog = confirmDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        String str = "";
        // openPageWithLogin gets the activity as context plus fixed page arguments; the dialog is
        // closed only after this call returns.
        WebViewActivity.openPageWithLogin(this.activity, str, "http://hd.gameportal.example/theme/vip", "1", true);
        this.dialog.dismiss();
    }
}
