/*
 * On long press, tints the pressed view light gray and opens a CopyTextDialog for it. The paired
 * ImageDismissListener clears the tint once that dialog is dismissed.
 */
package com.du91.mobilegameforum.forum.content;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.view.dialog.CopyTextDialog;

final class ImageLongClickListener implements View.OnLongClickListener {
    final PostContentParser owner;
    final Context context;

    ImageLongClickListener(PostContentParser postContentParser, Context context) {
        owner = postContentParser;
        this.context = context;
    }

    @Override
    public final boolean onLongClick(View view) {
        view.setBackgroundColor(0xccefefef);
        CopyTextDialog dialog = new CopyTextDialog(context, view);
        // The dismiss listener must be attached before show(), so the tint is cleared however the
        // dialog closes.
        dialog.setOnDismissListener(new ImageDismissListener(this, view));
        dialog.show();
        // Returning false leaves the long press unconsumed for the framework.
        return false;
    }
}
