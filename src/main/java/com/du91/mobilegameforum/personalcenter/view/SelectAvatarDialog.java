/*
 * Shows a bottom-anchored, full-width dialog offering take photo, pick from gallery and cancel.
 * All three rows share one AvatarDialogClickListener, which reads the package-private listener
 * field and dismisses the dialog after each tap.
 */
package com.du91.mobilegameforum.personalcenter.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.du91.mobilegameforum.R;

public class SelectAvatarDialog extends Dialog {
    private View cancelView;

    private View takePhotoView;
    private View selectFromGalleryView;

    private View.OnClickListener clickListener = new AvatarDialogClickListener(this);
    AvatarSelectListener listener;

    public SelectAvatarDialog(Context context) {
        super(context, R.style.transparent_dialog_style);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.dialog_select_avatar);

        // A tap outside closes the dialog without calling either listener method.
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        takePhotoView = findViewById(R.id.take_photo);
        selectFromGalleryView = findViewById(R.id.select_from_gallery);
        cancelView = findViewById(R.id.cancel);

        takePhotoView.setOnClickListener(clickListener);
        selectFromGalleryView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
    }

    /**
     * With no listener set, row taps only dismiss the dialog.
     */
    public final void setListener(AvatarSelectListener listener) {
        this.listener = listener;
    }
}
