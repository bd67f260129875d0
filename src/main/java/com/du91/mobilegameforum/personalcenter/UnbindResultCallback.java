/*
 * Completes the phone unbind. A failure is toasted and leaves the dialog open so the code can be
 * typed again. On success the dialog is closed, a success toast is shown and the user info is
 * loaded again.
 */
package com.du91.mobilegameforum.personalcenter;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;

/**
 * 解绑请求的结果回调的实现类.
 */
final class UnbindResultCallback implements ResponseCallback<Void> {
    final UnbindConfirmListener clickListener;

    UnbindResultCallback(UnbindConfirmListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onResult(int errCode, Response<Void> result) {
        if (!AuthProtocol.showErrorToast(clickListener.activity, errCode, result,
                R.string.user_info_unbind_failed)) {
            clickListener.dialog.dismiss();
            ToastUtils.show(clickListener.activity, R.string.user_info_unbind_success);
            // loadUserInfo fetches the profile again, so the page shows the server's state after
            // the unbind.
            clickListener.activity.loadUserInfo();
        }
    }
}
