/*
 * Callbacks through which PhoneValidateDialog reports a cancel, a validated phone number with its
 * gift record, or an error message.
 */
package com.du91.mobilegameforum.view.dialog;

import com.du91.mobilegameforum.gift.response.GiftRecordResponse;

public interface DialogResultListener {
    void onCancelled();
    void onSuccess(String phoneNumber, GiftRecordResponse giftRecordResponse);
    void onError(String errorMessage);
}
