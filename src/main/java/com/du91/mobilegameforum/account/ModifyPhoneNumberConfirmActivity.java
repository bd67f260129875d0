/*
 * Second step of changing the bound phone: the user types the new number and the code sent to it,
 * with SMS parameters from ModifyPhoneConfirmSmsParams. It shares the first step's layout, but
 * here the number field starts empty and stays editable. A valid submit shows a progress tip and
 * sends a BindPhoneByCodeRequest built from the code, with this activity as callback; on success a
 * toast confirms the binding and the screen finishes.
 */
package com.du91.mobilegameforum.account;

import android.view.View;
import android.widget.EditText;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.account.request.BindPhoneByCodeRequest;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.VerificationCodeView;

/**
 * Description: 更换手机号第二步：验证并绑定新手机号
 */
public class ModifyPhoneNumberConfirmActivity extends AbsTitleActivity implements ResponseCallback<Void> {
    EditText phoneEdit;
    private EditText codeEdit;
    private ProgressTip progressTip;

    @Override
    protected final String getTitleText() {
        return getString(R.string.title_modify_phone_confirm);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_modify_phone_layout;
    }

    @Override
    protected final void initView(View content) {
        phoneEdit = (EditText) findViewById(R.id.phone_number);
        codeEdit = (EditText) findViewById(R.id.verification_code_et);
        ((VerificationCodeView) findViewById(R.id.verification_code_btn)).setInfoProvider(new ModifyPhoneConfirmSmsParams(this));
        setClickListeners(this, R.id.action_next);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.action_next) {
            String code = codeEdit.getText().toString().trim();
            // The number is checked first, so with both fields blank only the number's hint
            // appears.
            if (RegisterActivity.checkNotEmpty(this, phoneEdit.getText().toString().trim(), R.string.gift_phone_validate_gain_hint)
                    && RegisterActivity.checkNotEmpty(this, code, R.string.reg_verifycode_not_empty)) {
                if (progressTip == null) {
                    progressTip = new ProgressTip(this);
                }
                progressTip.show();
                onNewRequestHandle(BindPhoneByCodeRequest.create(this, code).execute(this));
            }
        }
    }

    @Override
    public final void onResult(int errors, Response<Void> result) {
        // The tip exists here, since it is created before each request is sent.
        progressTip.dismiss();
        // When showErrorToast returns true its toast stands alone and the screen stays open for
        // another try.
        if (!AuthProtocol.showErrorToast(this, errors, result, R.string.bind_new_phone_failed)) {
            ToastUtils.show(this, R.string.bind_new_phone_success);
            finish();
        }
    }
}
