/*
 * Opens the avatar source dialog when the avatar view is clicked and wires the dialog's choices
 * back to the image selector through AvatarDialogCallback. A fresh dialog is built on the
 * selector's context for every click.
 */
package com.du91.mobilegameforum.view;

import android.view.View;

import com.du91.mobilegameforum.personalcenter.view.SelectAvatarDialog;

final class AvatarClickListener implements View.OnClickListener
{
    final ImageSelector selector;

    AvatarClickListener(ImageSelector selector)
    {
        this.selector = selector;
    }

    @Override
    public final void onClick(View v)
    {
        SelectAvatarDialog dialog = new SelectAvatarDialog(selector.getContext());
        dialog.setListener(new AvatarDialogCallback(this));
        dialog.show();
    }
}
