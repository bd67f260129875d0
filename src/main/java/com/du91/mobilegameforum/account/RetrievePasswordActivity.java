/*
 * First step of password recovery: the typed number is checked against the server, then
 * RetrievePasswordConfirmActivity is opened for a result. onClick requires a non-empty trimmed
 * number, shows a progress tip and sends a CheckMobileRequest with this activity as callback.
 * onResult dismisses the tip and, when no error is flagged, starts the confirm step with request
 * code 1. This screen stays beneath that step and closes only when it reports the reset.
 */
package com.du91.mobilegameforum.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.account.request.CheckMobileRequest;
import com.du91.mobilegameforum.account.response.CheckMobileResponse;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.view.ProgressTip;

/**
 * Description: 找回密码第一步：确认手机号已绑定账号，再到 RetrievePasswordConfirmActivity 验证并重设
 */
public class RetrievePasswordActivity extends AbsTitleActivity implements ResponseCallback<CheckMobileResponse> {
    private EditText phoneEdit;
    private ProgressTip progressTip;

    public static void start(Context context) {
        ActivityLauncher.launch(context, RetrievePasswordActivity.class);
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.title_retrieve);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_retrieve_password_layout;
    }

    @Override
    protected final void initView(View content) {
        phoneEdit = (EditText) findViewById(R.id.phone_number);
        setClickListeners(this, R.id.action_next);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.action_next) {
            String phone = phoneEdit.getText().toString().trim();
            if (RegisterActivity.checkNotEmpty(this, phone, R.string.gift_phone_validate_gain_hint)) {
                if (progressTip == null) {
                    progressTip = new ProgressTip(this);
                }
                progressTip.show();
                onNewRequestHandle(CheckMobileRequest.create(this, phone).execute(this));
            }
        }
    }

    @Override
    public final void onResult(int errors, Response<CheckMobileResponse> result) {
        progressTip.dismiss();
        if (!AuthProtocol.showErrorToast(this, errors, result, R.string.retrieve_phone_failed)) {
            Intent intent = new Intent(this, RetrievePasswordConfirmActivity.class);
            // The number passed on is the mobile field of the reply, not the typed text.
            intent.putExtra("phone", result.body.mobile);
            // onActivityResult does not test request code 1; it looks only at the result code and
            // the extra.
            startActivityForResult(intent, 1);
        }
    }

    /** 密码已重设（retrieve_state）时回到登录页 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled confirm step, or one without the flag, leaves the user here to try again.
        if (resultCode == RESULT_OK && data != null && data.getBooleanExtra("retrieve_state", false)) {
            finish();
        }
    }
}
