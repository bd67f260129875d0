/*
 * Handles the reply to a gift info submission. It hides the progress tip, and when
 * AuthProtocol.showErrorToast returns false it shows a success toast, closes the dialog and
 * notifies its listener.
 */
package com.du91.mobilegameforum.view.dialog;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;

final class GiftDrawResultCallback implements ResponseCallback {
    final GiftDrawResultDialog dialog;

    GiftDrawResultCallback(GiftDrawResultDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(int i, Response response)
    {
            // The tip is dismissed on every result, error or success.
            dialog.progressTip.dismiss();
        if(!AuthProtocol.showErrorToast(dialog.context, i, response, R.string.error_net))
        {						
			// 提交成功直接提示用户
        	ToastUtils.show(dialog.context, R.string.gift_submit_success);
        	dialog.dismiss();
			// The listener is optional and is called after the dialog is dismissed.
			if (dialog.resultListener != null) {
				dialog.resultListener.onSubmitSuccess();
			}
        }
    }
}
