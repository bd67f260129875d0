/*
 * Handles a new-captcha reply. On success it stores the answer key, the image URL and the choice
 * labels on the dialog and starts loading the image. If any of the three is empty, it only shows a
 * refresh-failure toast.
 */
package com.du91.mobilegameforum.view.dialog;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.gift.response.VerifyResponse;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;

final class ValidateCallback implements ResponseCallback<VerifyResponse> {
    final ValidateDialog dialog;

    ValidateCallback(ValidateDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(int i, Response<VerifyResponse> response)
    {
        if(!AuthProtocol.showErrorToast(dialog.context2, i, response, R.string.gift_error_fail))
        {
            // Each slash gets a backslash in front, so a/b becomes a\/b.
            String s = response.body.verifyStr.replaceAll("\\/", "\\\\/");
            String s1 = response.body.verifyKey;
            String s2 = response.body.url;
            if(!StringUtils.isEmpty(s) && !StringUtils.isEmpty(s1) && !StringUtils.isEmpty(s2))
            {
                dialog.answerKey = s;
                dialog.imageUrl = s2;
                // Labels are separated by a pipe: x|y|z gives three choices.
                dialog.choices = s1.split("\\|");
                dialog.loadCaptcha();
            } else
            {
                ToastUtils.show(dialog.context2, R.string.text_validate_refresh_failure);
            }
        }
    }
}
