/*
 * Choices reported by SelectAvatarDialog, each called just before the dialog is dismissed.
 */
package com.du91.mobilegameforum.personalcenter.view;

public interface AvatarSelectListener {
    void onTakePhoto();

    void onSelectFromGallery();
}
