package com.du91.mobilegameforum.forum;

/**
 * 线程：显示loading图
 */
final class ShowLoadingRunnable implements Runnable {
    final ForumDetailFragment fragment;

    ShowLoadingRunnable(ForumDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * loadingDialog must already exist, since unlike the callbacks this does not check it for
     * null.
     */
    @Override
    public void run() {
        fragment.loadingDialog.show();
    }
}
