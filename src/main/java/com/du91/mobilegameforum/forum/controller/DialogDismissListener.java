/*
 * Button handler that only dismisses the given ConfirmDialog and sends no request, acting as the
 * cancel side of a comment confirmation.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class DialogDismissListener
    implements android.view.View.OnClickListener
{

    DialogDismissListener(ForumCommentItem holder, ConfirmDialog dialog)
    {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        dialog.dismiss();
    }

    final ForumCommentItem holder;
    final ConfirmDialog dialog;
}
