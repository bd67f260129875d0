/*
 * Receives the outcome of the gift-obtain dialog for a GiftDetailActivity. Cancel and success both
 * clear the obtain state and end with updateViews, so the screen redraws from the gift's updated
 * fields. An error only shows a ToastStyleDialog and leaves state and views as they were.
 */
package com.du91.mobilegameforum.gift;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.gift.response.GiftRecordResponse;
import com.du91.mobilegameforum.view.dialog.DialogResultListener;
import com.du91.mobilegameforum.view.dialog.ToastStyleDialog;

final class GiftDetailDialogCallback implements DialogResultListener {

    final GiftDetailActivity activity;

    GiftDetailDialogCallback(GiftDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
        this.activity.resetObtainState();
        this.activity.updateViews();
    }

    @Override
    public void onSuccess(String key, GiftRecordResponse response) {
        this.activity.resetObtainState();
        // Success marks the gift as sent and stores the dialog's key as the gift's mobile before
        // the result is applied and shown.
        this.activity.gift.sendStatus = 1;
        this.activity.gift.mobile = key;
        this.activity.applyObtainResult(response);
        this.activity.showObtainResult(response);
        this.activity.updateViews();
    }

    @Override
    public void onError(String errorMessage) {
        // errorMessage must be non-null because equals is called on it. A message equal to the
        // gift_error_1 string gets the obtain-failed view; any other text is shown as given.
        if (errorMessage.equals(activity.getString(R.string.gift_error_1))) {
            ToastStyleDialog dialog = new ToastStyleDialog(activity);
            dialog.setContentView(this.activity.createObtainFailedView());
            dialog.show();
        } else {
            ToastStyleDialog dialog = new ToastStyleDialog(activity);
            dialog.setContentView(this.activity.createErrorView(errorMessage));
            dialog.show();
        }
    }
}
