/*
 * On long press, tints the view light gray and opens a CopyTextDialog for it. The paired
 * ThreadDismissListener is attached before show() so the tint is removed however the dialog is
 * closed.
 */
package com.du91.mobilegameforum.forum.content;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.view.dialog.CopyTextDialog;

final class ThreadLongClickListener implements View.OnLongClickListener {
    final PostContentParser owner;
    final Context context;

    ThreadLongClickListener(PostContentParser postContentParser, Context context) {
        owner = postContentParser;
        this.context = context;
    }

    @Override
    public final boolean onLongClick(View view) {
        view.setBackgroundColor(0xccefefef);
        CopyTextDialog dialog = new CopyTextDialog(context, view);
        dialog.setOnDismissListener(new ThreadDismissListener(this, view));
        dialog.show();
        // false tells the framework the long press was not consumed.
        return false;
    }
}
