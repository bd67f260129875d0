/*
 * Passes another user's loaded profile to UserInfoFragment.showUserInfo when no error is reported.
 * On failure only the error toast appears, and the fragment stays open with no retry.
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
final class UserInfoFragmentLoadCallback implements ResponseCallback<UserProfileParser> {
    final UserInfoFragment fragment;

    UserInfoFragmentLoadCallback(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(int errCode, Response<UserProfileParser> result) {
        if (!AuthProtocol
                .showErrorToast(fragment.getActivity(), errCode, result, R.string.load_failed)) {
            // result.body is read only on this success path.
            UserInfoFragment.showUserInfo(fragment, result.body);
        }
    }
}
