/*
 * Dismiss hook paired with ReplyLongClickListener: when the copy dialog closes, it sets the view's
 * background to 0xffffff, a color with zero alpha, so the highlight disappears.
 */
package com.du91.mobilegameforum.forum.content;

import android.content.DialogInterface;
import android.view.View;

final class ReplyDismissListener implements DialogInterface.OnDismissListener {
    final ReplyLongClickListener owner;
    final View view;

    ReplyDismissListener(ReplyLongClickListener replyLongClickListener, View view) {
        owner = replyLongClickListener;
        this.view = view;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        view.setBackgroundColor(0xffffff);
    }
}
