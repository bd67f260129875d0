/*
 * Button handler that only dismisses the given ConfirmDialog and sends no request, acting as the
 * cancel side of a post confirmation.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class DialogCancelListener
    implements android.view.View.OnClickListener
{

    DialogCancelListener(ForumDetailItem owner, ConfirmDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }

    final ForumDetailItem owner;
    final ConfirmDialog dialog;
}
