/*
 * Loads the signed-in user's profile into the personal center fragment. On success the body goes
 * to showUserInfo. On an error a toast is shown, and for ret 41004, 9 or 13 the account is logged
 * out and the fragment switches to its logged-out views. Other errors leave the current views as
 * they are.
 */
package com.du91.mobilegameforum.personalcenter;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.utils.AccountCallback;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.personalcenter.parse.UserProfileParser;

/**
 * 拉取用户个人信息接口回调函数.
 */
final class PersonalcenterLoadCallback implements ResponseCallback<UserProfileParser> {
    final PersonalcenterFragment fragment;

    PersonalcenterLoadCallback(PersonalcenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(int errCode, Response<UserProfileParser> result) {
        if (AuthProtocol.showErrorToast(fragment.getActivity(), errCode, result,
                R.string.load_failed)) {
            // 当Ret=41004时,并不是说明这次请求失败了,而是该账号已经失效了.需要重新登陆并且清理掉登录信息.
            // 当Ret=9/13也属于该状态.
            if (result.ret == 41004
                    || result.ret == 9
                    || result.ret == 13) {
                AccountManager.instance();
                fragment.getActivity();
                // Runs the logout launcher with no callback, then clears the account through
                // logout, before the views are reset.
                AccountManager.createLogoutLauncher()
                        .launch((Context) fragment.getActivity(), (AccountCallback) null);
                AccountManager.instance().logout(fragment.getActivity());
                // Shows the login prompt, restores the default avatar and hides the user details,
                // so the old profile no longer shows.
                fragment.unloginLayout.setVisibility(View.VISIBLE);
                fragment.avatarView.setImageResource(R.drawable.unlogin_avatar);
                fragment.userInfoLayout.setVisibility(View.GONE);
            }
        } else {
            PersonalcenterFragment.showUserInfo(fragment, result.body);
        }
    }
}
