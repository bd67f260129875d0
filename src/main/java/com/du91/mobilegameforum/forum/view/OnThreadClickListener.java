/*
 * Receives the Thread behind a pinned row clicked in ExpandableTopThreadsView.
 */
package com.du91.mobilegameforum.forum.view;

import com.du91.mobilegameforum.forum.model.Thread;

public interface OnThreadClickListener {
    void onThreadClick(Thread thread);
}
