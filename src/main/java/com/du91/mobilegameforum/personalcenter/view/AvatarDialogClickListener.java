/*
 * Routes taps on the avatar dialog's take-photo and gallery rows to the owner's
 * AvatarSelectListener, when one is set, and then closes the dialog.
 */
package com.du91.mobilegameforum.personalcenter.view;

import android.view.View;

import com.du91.mobilegameforum.R;

final class AvatarDialogClickListener implements View.OnClickListener {
    final SelectAvatarDialog owner;

    AvatarDialogClickListener(SelectAvatarDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
        case R.id.take_photo:
            if (owner.listener != null) {
                owner.listener.onTakePhoto();
            }
            break;
        case R.id.select_from_gallery:
            if (owner.listener != null) {
                owner.listener.onSelectFromGallery();
            }
            break;
        case R.id.cancel:
            if (owner.listener != null) {
                AvatarSelectListener current = owner.listener;
            }
            break;
        default:
            break;
        }
        // Runs after every case, including unknown ids, so each tap closes the dialog once any
        // callback has returned.
        owner.dismiss();
    }
}
