package com.du91.mobilegameforum.forum;

/**
 * 线程：请求列表数据
 */
final class RefreshRunnable implements Runnable {
    final ForumDetailFragment fragment;

    RefreshRunnable(ForumDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Defers a reload of the thread until this runnable is run.
     */
    @Override
    public void run() {
        fragment.reload();
    }
}
