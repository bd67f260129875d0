/*
 * Confirm button handler for the home dialog. It turns the flow switch setting on and then
 * dismisses the dialog.
 */
package com.du91.mobilegameforum.home;

import android.view.View;

import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class HomeDialogConfirmListener implements View.OnClickListener {

    final HomeFragment fragment;
    final ConfirmDialog dialog;

    HomeDialogConfirmListener(HomeFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        AppSettings.setFlowSwitch(true);
        dialog.dismiss();
    }
}
