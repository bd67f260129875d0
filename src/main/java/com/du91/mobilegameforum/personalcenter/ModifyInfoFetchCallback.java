/*
 * Receives the current user's profile for the edit page. It hides the page's progress tip, fills
 * the form on success, and logs the account out when the response carries ret 41004.
 */
package com.du91.mobilegameforum.personalcenter;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.personalcenter.parse.UserProfileParser;

/**
 * 获取用户个人信息的接口回调函数.
 */
final class ModifyInfoFetchCallback implements ResponseCallback<UserProfileParser> {
    final ModifyPersonalInfoActivity activity;

    ModifyInfoFetchCallback(ModifyPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int errCode, Response<UserProfileParser> result) {
        if (activity.progressTip != null) {
            activity.progressTip.dismiss();
        }
        // When showErrorToast returns false, no error was shown, and only then is result.body
        // passed to showUserInfo.
        if (!AuthProtocol.showErrorToast(activity, errCode, result, R.string.load_failed)) {
            ModifyPersonalInfoActivity.showUserInfo(activity, result.body);
        } else if (result.ret == 41004) {
            // Reached only after an error toast was shown; this callback does not close the page.
            AccountManager.instance().logout(activity);
        }
    }
}
