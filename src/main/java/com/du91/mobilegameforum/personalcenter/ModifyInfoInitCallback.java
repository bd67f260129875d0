/*
 * Handles the query made before unbinding. It hides the progress tip and opens the unbind dialog
 * on success or when ret is -7006.
 */
package com.du91.mobilegameforum.personalcenter;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;

/**
 * 查询接口回调函数:请求成功或返回-7006时显示解绑对话框.
 */
final class ModifyInfoInitCallback implements ResponseCallback<Void> {
    final ModifyPersonalInfoActivity activity;

    ModifyInfoInitCallback(ModifyPersonalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int errCode, Response<Void> result) {
        if (activity.progressTip != null) {
            activity.progressTip.dismiss();
        }
        // Checked first, so -7006 opens the dialog without an error toast. Every other failure is
        // toasted by showErrorToast and nothing more happens.
        if (result.ret == -7006) {
            activity.showUnbindDialog();
        } else if (!AuthProtocol.showErrorToast(activity, errCode, result, R.string.load_failed)) {
            activity.showUnbindDialog();
        }
    }
}
