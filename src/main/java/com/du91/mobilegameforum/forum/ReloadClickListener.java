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
     * A tap on the menu popup's background closes the menu.
     */
    @Override
    public void onClick(View v) {
        fragment.dismissMenu();
    }
}
