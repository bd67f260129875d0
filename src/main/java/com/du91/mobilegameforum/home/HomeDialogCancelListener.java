/*
 * Cancel button handler for the home confirm dialog that only dismisses the dialog and changes no
 * setting.
 */
package com.du91.mobilegameforum.home;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class HomeDialogCancelListener implements View.OnClickListener {

    final HomeFragment fragment;
    final ConfirmDialog dialog;

    HomeDialogCancelListener(HomeFragment fragment, ConfirmDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override public final void onClick(View view) {
        dialog.dismiss();
    }
}
