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
     * Only a successful login reloads; cancelling leaves the screen as it was.
     */
    @Override
    public void onSuccess() {
        /** 重新加载数据 */
        fragment.reloadData();
    }

    @Override
    public void onCancel() {
    }
}
