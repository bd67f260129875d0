/*
 * Receives the gift claim reply started by SubmitClickListener: it hides the progress indicator
 * that the click showed and passes the result code and response to the activity's obtain handler.
 */
package com.du91.mobilegameforum.gift;

import com.du91.mobilegameforum.gift.response.GiftRecordResponse;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;

final class SubmitResultCallback implements ResponseCallback<GiftRecordResponse> {
    final SubmitClickListener parent;

    SubmitResultCallback(SubmitClickListener submitClickListener) {
        this.parent = submitClickListener;
    }

    @Override // com.du91.mobilegameforum.lib.request.ResponseCallback
    public final void onResult(int resultCode, Response<GiftRecordResponse> response) {
        // The indicator is hidden before the result is handled, for success and failure alike.
        this.parent.activity.progressTip.dismiss();
        GiftDetailActivity.onObtainResponse(this.parent.activity, resultCode, response);
    }
}
