/*
 * Dismiss hook paired with TopicLongClickListener: when the copy dialog closes, it resets the
 * view's background to 0xffffff, which has zero alpha and so draws transparent.
 */
package com.du91.mobilegameforum.forum.content;

import android.content.DialogInterface;
import android.view.View;

final class TopicDismissListener implements DialogInterface.OnDismissListener {
    final TopicLongClickListener owner;
    final View view;

    TopicDismissListener(TopicLongClickListener topicLongClickListener, View view) {
        owner = topicLongClickListener;
        this.view = view;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        view.setBackgroundColor(0xffffff);
    }
}
