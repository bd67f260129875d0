/*
 * Dismiss hook paired with ThreadLongClickListener: when the copy dialog closes, it sets the
 * pressed view's background to 0xffffff, whose zero alpha byte leaves it transparent.
 */
package com.du91.mobilegameforum.forum.content;

import android.content.DialogInterface;
import android.view.View;

final class ThreadDismissListener implements DialogInterface.OnDismissListener {
    final ThreadLongClickListener owner;
    final View view;

    ThreadDismissListener(ThreadLongClickListener threadLongClickListener, View view) {
        owner = threadLongClickListener;
        this.view = view;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        view.setBackgroundColor(0xffffff);
    }
}
