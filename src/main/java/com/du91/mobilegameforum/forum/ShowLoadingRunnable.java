package com.du91.mobilegameforum.forum;

/**
 * 线程：滚动到指定的回复（pid）
 */
final class ShowLoadingRunnable implements Runnable {
    final ForumDetailFragment fragment;

    ShowLoadingRunnable(ForumDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Posted after a page with posts is shown: the list scrolls to the post asked for by "pid"
     * (findPostPosition counts from 1, past the list's header); 0 (not on this page) stays put.
     */
    @Override
    public void run() {
        int position = fragment.findPostPosition(fragment.pid);
        if (position > 0 && fragment.pageLoadLayout != null) {
            fragment.pageLoadLayout.scrollToPosition(position);
        }
    }
}
