/*
 * Handles the draw request's reply. The progress tip is dismissed first in every case. On success
 * the server's info text is shown, the task is marked ended, the list is reloaded and the
 * listener's onCancel runs.
 */
package com.du91.mobilegameforum.welfare.ui;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.welfare.WelfareTaskFragment;
import com.du91.mobilegameforum.welfare.parser.CreditInfoParser;

final class TaskRequestCallback implements ResponseCallback<CreditInfoParser> {

    final TaskButtonController owner;

    TaskRequestCallback(TaskButtonController anOwner) {
        owner = anOwner;
    }

    @Override
    public final void onResult(int errorCode, Response<CreditInfoParser> response) {
        owner.progressTip.dismiss();

        // A false return from showErrorToast is treated as success, and body.info comes from the
        // parsed CreditInfoParser.
        if (!AuthProtocol.showErrorToast(owner.context, errorCode, response, R.string.error_net)) {
            ToastUtils.show(owner.context, response.body.info);

            owner.showEndedButton();
            // Setting logStatus to 1 keeps later onInstalledChanged calls on the ended label.
            owner.activity.logStatus = 1;

            WelfareTaskFragment.sendReloadList(owner.context);
            if (null != owner.listener) {
                owner.listener.onCancel();
            }

        }
    }

}
