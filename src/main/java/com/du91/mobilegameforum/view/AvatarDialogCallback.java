/*
 * Receives the avatar dialog's choice and forwards it to the ImageSelector held by the click
 * listener that opened the dialog. Taking a photo starts the camera, and choosing the gallery
 * starts a gallery pick.
 */
package com.du91.mobilegameforum.view;

import com.du91.mobilegameforum.personalcenter.view.AvatarSelectListener;

final class AvatarDialogCallback implements AvatarSelectListener
{
    final AvatarClickListener clickListener;

    AvatarDialogCallback(AvatarClickListener listener)
    {
        this.clickListener = listener;
    }

    @Override
    public final void onTakePhoto()
    {
        ImageSelector.startCamera(clickListener.selector);
    }

    @Override
    public final void onSelectFromGallery()
    {
        ImageSelector.pickFromGallery(clickListener.selector);
    }
}
