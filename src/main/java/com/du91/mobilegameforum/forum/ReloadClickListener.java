package com.du91.mobilegameforum.forum;

import android.view.View;

/**
 * 重试按钮点击监听器
 * 
 * @see ForumDetailFragment#retryLoad()
 */
final class ReloadClickListener implements View.OnClickListener {
    final ForumDetailFragment fragment;

    ReloadClickListener(ForumDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Retry button; all retry logic lives in the fragment's retryLoad.
     */
    @Override
    public void onClick(View v) {
        fragment.retryLoad();
    }
}
