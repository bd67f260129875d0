/*
 * Handles the reply to GiftTaoActivity's spare-code request. AuthProtocol.showError checks the
 * status and response and, for an error, shows it in the activity's loading view; otherwise the
 * parsed code list is passed on.
 */
package com.du91.mobilegameforum.gift;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.gift.response.GiftCodeListResponse;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;

/**
 * Spare-code reply of GiftTaoActivity: an error is shown in its loading view, codes go to
 * onCodesLoaded.
 */
final class TaoCodeCallback implements ResponseCallback<GiftCodeListResponse> {
    final GiftTaoActivity activity;

    TaoCodeCallback(GiftTaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int status, Response<GiftCodeListResponse> response) {
        // response.body is read only when showError returns false.
        if (!AuthProtocol.showError(activity.loadingView, status, response, R.string.gift_error_fail)) {
            // onCodesLoaded is static, so the activity is passed to it.
            GiftTaoActivity.onCodesLoaded(activity, response.body);
        }
    }
}
