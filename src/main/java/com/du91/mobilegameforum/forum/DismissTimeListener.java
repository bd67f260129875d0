package com.du91.mobilegameforum.forum;

import android.widget.PopupWindow;

/**
 * 消失的时间戳
 */
final class DismissTimeListener implements PopupWindow.OnDismissListener {
    final ForumDetailFragment fragment;

    DismissTimeListener(ForumDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Stores the dismissal moment in epoch milliseconds in lastClickTime.
     */
    @Override
    public void onDismiss() {
        fragment.lastClickTime = System.currentTimeMillis();
    }
}
