/*
 * Receives the phone number submitted from a PhoneBindDialog and turns off the dialog's validate
 * control. It then sends a BindPhoneByVcodeRequest, registers its handle with the activity and
 * passes the reply to BindResultCallback. That callback turns the control back on and, on success,
 * closes the dialog.
 */
package com.du91.mobilegameforum.personalcenter;

import com.du91.mobilegameforum.personalcenter.request.BindPhoneByVcodeRequest;
import com.du91.mobilegameforum.personalcenter.view.PhoneBindDialog;
import com.du91.mobilegameforum.personalcenter.view.PhoneSubmitListener;

final class PhoneBindListener implements PhoneSubmitListener
{
    /**
     * Both fields are read by BindResultCallback once the reply arrives.
     */
    final ModifyPersonalInfoActivity activity;
    final PhoneBindDialog dialog;

    PhoneBindListener(ModifyPersonalInfoActivity activity, PhoneBindDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onPhoneSubmitted(String phone)
    {
        // The control stays off until BindResultCallback turns it back on, so no second submit can
        // start while a request is pending.
        dialog.setValidateEnabled(false);
        final BindPhoneByVcodeRequest request = BindPhoneByVcodeRequest.create(activity, phone);
        activity.onNewRequestHandle(request.execute(new BindResultCallback(this)));
    }
}
