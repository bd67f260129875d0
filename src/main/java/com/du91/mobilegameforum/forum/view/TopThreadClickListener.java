/*
 * Row click handler: forwards the clicked row's tag, set to its Thread in addThreadView, to the
 * view's listener.
 */
package com.du91.mobilegameforum.forum.view;

import android.view.View;

import com.du91.mobilegameforum.forum.model.Thread;

final class TopThreadClickListener implements View.OnClickListener {
    final ExpandableTopThreadsView view;

    TopThreadClickListener(ExpandableTopThreadsView expandableTopThreadsView) {
        view = expandableTopThreadsView;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read at click time, so rows added before a listener was set still report
        // clicks.
        if (view.listener != null) {
            view.listener.onThreadClick((Thread) v.getTag());
        }
    }
}
