/*
 * Dismiss hook for the dialog opened by ImageLongClickListener; when the dialog closes it resets
 * the pressed view's background, undoing the gray highlight set on long press.
 */
package com.du91.mobilegameforum.forum.content;

import android.content.DialogInterface;
import android.view.View;

final class ImageDismissListener implements DialogInterface.OnDismissListener {
    final ImageLongClickListener onLongClickListener;
    final View view;

    ImageDismissListener(ImageLongClickListener imageLongClickListener, View view) {
        onLongClickListener = imageLongClickListener;
        this.view = view;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // 0xffffff has a zero alpha byte in Android's ARGB color ints, so the background ends up
        // fully transparent rather than white.
        view.setBackgroundColor(0xffffff);
    }
}
