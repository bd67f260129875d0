/*
 * Fills the activity that shows another user's profile with the loaded data. The progress tip is
 * hidden first. Any error is toasted and the activity is finished, so it does not stay open
 * without data.
 */
package com.du91.mobilegameforum.personalcenter;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.personalcenter.parse.UserProfileParser;

/**
 * 拉取其他用户个人信息接口回调函数.
 */
final class UserInfoActivityLoadCallback implements ResponseCallback<UserProfileParser> {
    final UserInfoActivity activity;

    UserInfoActivityLoadCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int errCode, Response<UserProfileParser> result) {
        if (activity.progressTip != null) {
            activity.progressTip.dismiss();
        }
        if (AuthProtocol.showErrorToast(activity, errCode, result, R.string.load_failed)) {
            // Unlike UserInfoFragmentLoadCallback, a failed load here closes the whole page.
            activity.finish();
        } else {
            UserInfoActivity.showUserInfo(activity, result.body);
        }
    }
}
