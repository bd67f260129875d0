/*
 * Handles the reply to PhoneBindDialog's send-code request; on success it locks the phone field
 * and restarts the 60-step countdown.
 */
package com.du91.mobilegameforum.personalcenter.view;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;

final class BindResultCallback implements ResponseCallback<Void> {
    final PhoneBindDialog owner;

    BindResultCallback(PhoneBindDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int code, Response<Void> response) {
        // Closed before the error check, so the spinner goes away on both failure and success.
        if (owner.progressTip != null) {
            owner.progressTip.dismiss();
        }

        // When showErrorToast returns true, nothing below runs and the phone field stays editable.
        if (AuthProtocol.showErrorToast(owner.context, code, response,
                R.string.user_info_bind_failed)) {
            return;
        }

        owner.phoneEdit.setEnabled(false);
        owner.countdown = 60;
        // Dropping any queued tick first keeps a single countdown chain running if a second reply
        // arrives.
        owner.handler.removeCallbacks(owner.countdownTask);
        owner.handler.postDelayed(owner.countdownTask, 10);

        owner.codeEdit.requestFocus();
    }
}
