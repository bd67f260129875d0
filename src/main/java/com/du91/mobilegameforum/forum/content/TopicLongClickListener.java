/*
 * On long press, highlights the view semi-opaque light gray and shows a CopyTextDialog for it.
 * TopicDismissListener is set before show(), so the highlight is cleared on dismissal.
 */
package com.du91.mobilegameforum.forum.content;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.view.dialog.CopyTextDialog;

final class TopicLongClickListener implements View.OnLongClickListener {
    final PostContentParser owner;
    final Context context;

    TopicLongClickListener(PostContentParser postContentParser, Context context) {
        owner = postContentParser;
        this.context = context;
    }

    @Override
    public final boolean onLongClick(View view) {
        view.setBackgroundColor(0xccefefef);
        CopyTextDialog dialog = new CopyTextDialog(context, view);
        dialog.setOnDismissListener(new TopicDismissListener(this, view));
        dialog.show();
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
