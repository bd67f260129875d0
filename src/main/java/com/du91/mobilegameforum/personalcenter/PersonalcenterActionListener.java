package com.du91.mobilegameforum.personalcenter;

import com.du91.mobilegameforum.personalcenter.view.AvatarSelectListener;

/**
 * The listener to handle the actions the user interacted with the dialog.
 */
final class PersonalcenterActionListener implements AvatarSelectListener {
    final PersonalcenterFragment fragment;

    PersonalcenterActionListener(PersonalcenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTakePhoto() {
        // Passes the avatar dialog choices to the fragment, which performs the capture or the
        // gallery pick.
        fragment.captureImage();
    }

    @Override
    public final void onSelectFromGallery() {
        fragment.pickImage();
    }
}
