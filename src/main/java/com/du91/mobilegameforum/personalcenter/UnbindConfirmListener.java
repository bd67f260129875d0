/*
 * Handles the confirm button of the unbind dialog. It checks that a verification code was typed,
 * then sends an UnbindPhoneByVcodeRequest with it. UnbindResultCallback closes the dialog later,
 * on success.
 */
package com.du91.mobilegameforum.personalcenter;

import android.text.TextUtils;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.personalcenter.request.UnbindPhoneByVcodeRequest;
import com.du91.mobilegameforum.view.dialog.InputDialog;

/**
 * 解绑确认对话框里的"确认输入"按钮监听器的实现类.
 */
final class UnbindConfirmListener implements View.OnClickListener {
    final ModifyPersonalInfoActivity activity;
    final InputDialog dialog;

    UnbindConfirmListener(ModifyPersonalInfoActivity activity, InputDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // On null or empty input it only shows a toast and returns, so the dialog stays open and
        // no request is sent.
        if (TextUtils.isEmpty(dialog.getInputText())) {
            ToastUtils.show(activity, R.string.text_plz_enterValidate);
            return;
        }
        // The dialog stays open while the request runs, and the returned handle goes to
        // onNewRequestHandle.
        activity.onNewRequestHandle(
                UnbindPhoneByVcodeRequest.create(activity, dialog.getInputText().toString())
                        .execute(new UnbindResultCallback(this)));
    }
}
