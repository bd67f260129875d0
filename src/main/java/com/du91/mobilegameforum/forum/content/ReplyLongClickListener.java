/*
 * On long press, highlights the view light gray and opens a CopyTextDialog for it.
 * ReplyDismissListener is registered before show() so the highlight is cleared on dismissal.
 */
package com.du91.mobilegameforum.forum.content;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.view.dialog.CopyTextDialog;

final class ReplyLongClickListener implements View.OnLongClickListener {
    final PostContentParser owner;
    final Context context;

    ReplyLongClickListener(PostContentParser postContentParser, Context context) {
        owner = postContentParser;
        this.context = context;
    }

    @Override
    public final boolean onLongClick(View view) {
        view.setBackgroundColor(0xccefefef);
        CopyTextDialog dialog = new CopyTextDialog(context, view);
        dialog.setOnDismissListener(new ReplyDismissListener(this, view));
        dialog.show();
        // The long press is reported as not consumed.
        return false;
    }
}
