/*
 * Response callback that hands the profile's mobile number to the settings activity.
 */
package com.du91.mobilegameforum.setting;

import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.personalcenter.parse.UserProfileParser;

/**
 * Fills the settings screen's bind-phone row from the logged-in user's profile.
 */
final class BoundPhoneCallback implements ResponseCallback<UserProfileParser> {
    final SettingActivity activity;

    BoundPhoneCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int errCode, Response<UserProfileParser> result) {
        // Only when both the transport code and the server's ret are zero is body read; any
        // failure leaves the row as it was.
        if (errCode == 0 && result.ret == 0) {
            activity.showBoundPhone(result.body.mobile);
        }
    }
}
