/*
 * Submits the captcha answer from the validation dialog to claim a gift. It acts only during an
 * obtain attempt and resets that state. It then checks both the verify string and the selected
 * value, and sends a GiftReceiveRequest whose reply goes to SubmitResultCallback. During an
 * attempt the dialog is dismissed whether or not a request was sent.
 */
package com.du91.mobilegameforum.gift;

import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.gift.api.GiftReceiveRequest;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.view.dialog.ValidateDialog;

final class SubmitClickListener implements View.OnClickListener {
    final GiftDetailActivity activity;
    final ValidateDialog dialog;

    SubmitClickListener(GiftDetailActivity giftDetailActivity, ValidateDialog validateDialog) {
        this.activity = giftDetailActivity;
        this.dialog = validateDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A click outside an obtain attempt does nothing, and the dialog stays open.
        if (this.activity.isObtaining) {
            // The reset comes before any check, so the state is cleared even when validation below
            // fails and no request is sent.
            this.activity.resetObtainState();
            String selectedValue = this.dialog.getSelectedValue();
            String answerKey = this.dialog.getAnswerKey();
            // a freshly issued key replaces the stored one
            if (!StringUtils.isEmpty(answerKey)) {
                this.activity.captchaUrl = answerKey;
            }
            // Example: an empty selection with a stored key still stops here, as does a selection
            // with neither a new key nor a stored one.
            if (StringUtils.isEmpty(this.activity.captchaUrl) || StringUtils.isEmpty(selectedValue)) {
                ToastUtils.show(this.activity, R.string.text_need_validate);
            } else {
                this.activity.progressTip.show();
                // The salt is null, so GiftReceiveRequest leaves it out; captchaUrl goes as the
                // verify string and the selection as the verify code.
                GiftReceiveRequest.newInstance(this.activity, String.valueOf(this.activity.gift.fid), null, this.activity.captchaUrl, selectedValue).execute(new SubmitResultCallback(this));
            }
            this.dialog.dismiss();
        }
    }
}
