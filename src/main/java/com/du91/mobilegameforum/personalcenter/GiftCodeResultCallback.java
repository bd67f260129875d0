/*
 * Handles the server's answer to a gift code submission. It hides the progress tip and then shows
 * a GiftExchangeResultDialog, filled from the response on success or with an error message on
 * failure.
 */
package com.du91.mobilegameforum.personalcenter;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.gift.response.ActivityResponse;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.view.dialog.GiftExchangeResultDialog;

/**
 * 礼品码回调函数.
 */
final class GiftCodeResultCallback implements ResponseCallback<ActivityResponse> {
    final GiftCodeSubmitListener submitListener;

    GiftCodeResultCallback(GiftCodeSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public final void onResult(int errCode, Response<ActivityResponse> result) {
        // No null check, because GiftCodeSubmitListener sets progressTip before it starts the
        // request.
        submitListener.fragment.progressTip.dismiss();
        String errMsg = AuthProtocol.getErrorMessage(submitListener.fragment.getActivity(),
                errCode, result, R.string.gift_error_fail);
        // result.body is read only when errMsg is null, giving its hdNote, exp1 and exp2.
        // Otherwise the message is shown with both values set to 0.
        new GiftExchangeResultDialog(submitListener.fragment.getActivity(),
                errMsg == null ? result.body.hdNote : errMsg, errMsg == null ? result.body.exp1
                        : 0, errMsg == null ? result.body.exp2 : 0).show();
    }
}
