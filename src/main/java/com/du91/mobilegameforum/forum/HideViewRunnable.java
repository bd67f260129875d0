package com.du91.mobilegameforum.forum;

import android.view.View;

/**
 * 线程：隐藏控件
 */
final class HideViewRunnable implements Runnable {
    final ForumDetailFragment fragment;

    HideViewRunnable(ForumDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * chatBar must be non-null here; GONE also frees its layout space.
     */
    @Override
    public void run() {
        fragment.chatBar.setVisibility(View.GONE);
    }
}
