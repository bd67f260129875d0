/*
 * Account callback for UserInfoActivity: when the account step succeeds it calls sendFlower, and a
 * cancel changes nothing.
 */
package com.du91.mobilegameforum.personalcenter;

import com.du91.mobilegameforum.account.utils.AccountCallback;

/**
 * 以登录态操作回调函数.
 */
final class UserInfoLogoutListener implements AccountCallback {
    final UserInfoActivity activity;

    UserInfoLogoutListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        // Runs the flower sending that was waiting for the account step.
        activity.sendFlower();
    }

    @Override
    public final void onCancel() {
        // Cancel and do nothing.
    }
}
