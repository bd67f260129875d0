package com.du91.mobilegameforum.forum;

import android.view.View;

/**
 * 菜单弹窗背景的点击监听器：点击即关闭菜单
 * 
 * @see ForumDetailFragment#dismissMenu()
 */
final class DismissMenuClickListener implements View.OnClickListener {
    final ForumDetailFragment fragment;

    DismissMenuClickListener(ForumDetailFragment fragment) {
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
