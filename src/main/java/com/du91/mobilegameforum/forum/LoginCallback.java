package com.du91.mobilegameforum.forum;

import com.du91.mobilegameforum.account.utils.AccountCallback;

/**
 * 登录成功后回调接口
 */
final class LoginCallback implements AccountCallback {
    final ForumDetailFragment fragment;

    LoginCallback(ForumDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Only a successful login goes on to the delete confirmation; cancelling leaves the screen as
     * it was.
     */
    @Override
    public void onSuccess() {
        fragment.confirmDelete();
    }

    @Override
    public void onCancel() {
    }
}
