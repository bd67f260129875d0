/*
 * Finishes the profile save by dismissing the edit page's progress tip. On success it toasts and
 * closes the page through closePage. On failure showErrorToast reports the error, and the page
 * stays open for another try.
 */
package com.du91.mobilegameforum.personalcenter;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.personalcenter.parse.UserProfileParser;

/**
 * 修改用户个人信息结果的接口回调函数.
 */
final class SaveInfoResultCallback implements ResponseCallback<UserProfileParser> {
    final SaveInfoClickListener clickListener;

    SaveInfoResultCallback(SaveInfoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onResult(int errCode, Response<UserProfileParser> result) {
        // The tip is dismissed before the outcome is checked, so it goes away on both success and
        // failure.
        if (clickListener.activity.progressTip != null) {
            clickListener.activity.progressTip.dismiss();
        }
        // The success toast and closing the page run only when showErrorToast returns false.
        if (!AuthProtocol.showErrorToast(clickListener.activity, errCode, result,
                R.string.user_save_failed)) {
            ToastUtils.show(clickListener.activity, R.string.user_save_success);
            ModifyPersonalInfoActivity.closePage(clickListener.activity);
        }
    }
}
