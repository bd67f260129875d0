/*
 * Receives the response to a gift-obtain request, closes the activity's progress tip, and hands
 * the status code and response to GiftDetailActivity.onObtainResponse.
 */
package com.du91.mobilegameforum.gift;

import com.du91.mobilegameforum.gift.response.GiftRecordResponse;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;

final class GiftDetailLoadCallback implements ResponseCallback<GiftRecordResponse> {

    final GiftDetailActivity activity;
    final PendingAction callback;

    GiftDetailLoadCallback(GiftDetailActivity activity, PendingAction callback) {
        super();
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onResult(int statusCode, Response<GiftRecordResponse> response) {
        // The PendingAction runs first, on every result, success or failure, before the progress
        // tip is dismissed.
        if (callback != null) {
            callback.run();
        }
        activity.progressTip.dismiss();
        GiftDetailActivity.onObtainResponse(activity, statusCode, response);
    }
}
