/*
 * Account callback for UserInfoActivity: when the account step succeeds it opens the conversation
 * with this user, and a cancel changes nothing.
 */
package com.du91.mobilegameforum.personalcenter;

import com.du91.mobilegameforum.account.utils.AccountCallback;

/**
 * 登录后打开私信的回调函数.
 */
final class UserInfoRefreshListener implements AccountCallback {
    final UserInfoActivity activity;

    UserInfoRefreshListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        // Runs the conversation opening that was waiting for the account step.
        UserInfoActivity.openConversation(activity);
    }

    @Override
    public final void onCancel() {
        // Cancel and do nothing.
    }
}
