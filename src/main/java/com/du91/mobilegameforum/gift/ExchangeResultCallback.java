/*
 * Handles the reply to a verification request on the gift screen: a failed reply shows an error
 * toast and resets the obtain state, and a good one passes the parsed VerifyResponse to the
 * captcha dialog.
 */
package com.du91.mobilegameforum.gift;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.gift.response.VerifyResponse;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;

final class ExchangeResultCallback implements ResponseCallback<VerifyResponse> {
    final GiftDetailActivity activity;

    ExchangeResultCallback(GiftDetailActivity giftDetailActivity) {
        this.activity = giftDetailActivity;
    }

    @Override // com.du91.mobilegameforum.lib.request.ResponseCallback
    public final void onResult(int resultCode, Response<VerifyResponse> response) {
        // A true result from showErrorToast marks the reply as failed; gift_error_fail is the
        // string handed over for that toast.
        if (AuthProtocol.showErrorToast(this.activity, resultCode, response, R.string.gift_error_fail)) {
            this.activity.resetObtainState();
        } else {
            // response.body is read only on this branch, where no error was reported.
            GiftDetailActivity.showCaptchaDialog(this.activity, response.body);
        }
    }
}
