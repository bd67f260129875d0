/*
 * Reports the outcome of sending a flower. showErrorToast shows any failure using the
 * send_flower_failed fallback, and the success toast appears only when it returns false.
 */
package com.du91.mobilegameforum.personalcenter;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;

/**
 * 赠送鲜花回调函数.
 */
final class SendFlowerResultCallback implements ResponseCallback<Void> {
    final UserInfoActivity activity;

    SendFlowerResultCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int errCode, Response<Void> result) {
        // Only a toast follows; no view or progress tip is changed here.
        if (!AuthProtocol.showErrorToast(activity, errCode, result, R.string.send_flower_failed)) {
            ToastUtils.show(activity, R.string.send_flower_success);
        }
    }
}
