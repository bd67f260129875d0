/*
 * Dismiss hook paired with PostLongClickListener: when the copy dialog closes, it resets the
 * pressed view's background to 0xffffff, which has zero alpha and so draws transparent.
 */
package com.du91.mobilegameforum.forum.content;

import android.content.DialogInterface;
import android.view.View;

final class PostDismissListener implements DialogInterface.OnDismissListener {
    final PostLongClickListener owner;
    final View view;

    PostDismissListener(PostLongClickListener postLongClickListener, View view) {
        owner = postLongClickListener;
        this.view = view;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        view.setBackgroundColor(0xffffff);
    }
}
