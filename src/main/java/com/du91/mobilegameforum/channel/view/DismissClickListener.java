/*
 * Closes the message dialog that showDrawResult opens for a draw with no prize when its yes button
 * is tapped.
 */
package com.du91.mobilegameforum.channel.view;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.MessageDialog;

final class DismissClickListener implements View.OnClickListener {
    final EggFrenzyView frenzyView;
    final MessageDialog dialog;

    DismissClickListener(EggFrenzyView frenzyView, MessageDialog dialog) {
        this.frenzyView = frenzyView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
