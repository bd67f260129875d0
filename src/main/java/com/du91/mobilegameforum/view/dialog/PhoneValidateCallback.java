/*
 * Handles the GiftReceiveRequest result for PhoneValidateDialog. Success dismisses the dialog and
 * passes the phone number and the record to the listener. Failure reports the message and
 * re-enables the validate button through the reset callback. It also clears sendingCode so another
 * submit can go out.
 */
package com.du91.mobilegameforum.view.dialog;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.gift.response.GiftRecordResponse;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;

final class PhoneValidateCallback implements ResponseCallback<GiftRecordResponse> {
	
	final PhoneValidateDialog dialog;
	final ResetCallback resetCallback;

    PhoneValidateCallback(PhoneValidateDialog dialog, ResetCallback resetAction) {
        this.dialog = dialog;
        this.resetCallback = resetAction;
    }

    @Override
    public void onResult(int status, Response<GiftRecordResponse> response) {
        // Cleared before branching, so every outcome allows a new submission.
        dialog.sendingCode = false;

        // A response with ret 31011 counts as success before any error message is looked up.
        if (response != null && response.ret == 31011) {
            dialog.dismiss();
            
            if (dialog.listener != null) {
                dialog.listener.onSuccess(dialog.phoneNumber, response.body);
            }
        } else {
            String message = AuthProtocol
                    .getErrorMessage(
                            dialog.getContext(),
                            status,
                            response,
                            R.string.gift_error_fail);

            if (message != null) {
                if (dialog.listener != null) {
                    dialog.listener.onError(message);
                }

                if (resetCallback != null) {
                    resetCallback.onReset();
                }
            } else {
                // No message means success, and response.body carries the record.
                dialog.dismiss();

                if (dialog.listener != null) {
                    dialog.listener.onSuccess(dialog.phoneNumber, response.body);
                }
            }
        }
    }
}
