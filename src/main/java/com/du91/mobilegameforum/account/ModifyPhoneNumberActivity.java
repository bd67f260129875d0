/*
 * First step of changing the bound phone: the current number from the "phone" extra is shown
 * read-only, the code button takes its SMS parameters from ModifyPhoneSmsParams, and the typed
 * code is sent as an UnbindPhoneRequest with this activity as callback. On success it opens
 * ModifyPhoneNumberConfirmActivity and finishes, so going back from the next step does not return
 * here.
 */
package com.du91.mobilegameforum.account;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.account.request.UnbindPhoneRequest;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.VerificationCodeView;

import org.apache.http.message.BasicNameValuePair;

/**
 * Description: 更换手机号第一步：用发到原手机号（extra "phone"）的验证码解绑，再绑定新号
 */
public class ModifyPhoneNumberActivity extends AbsTitleActivity implements ResponseCallback<Void> {
    EditText phoneEdit;
    private EditText codeEdit;
    private ProgressTip progressTip;

    /**
     * The pairs become intent extras; initView shows the one named "phone".
     */
    public static void start(Context context, BasicNameValuePair... extras) {
        ActivityLauncher.launch(context, ModifyPhoneNumberActivity.class, extras);
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.title_modify_phone);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_modify_phone_layout;
    }

    @Override
    protected final void initView(View content) {
        phoneEdit = (EditText) findViewById(R.id.phone_number);
        phoneEdit.setText(getIntent().getStringExtra("phone"));
        phoneEdit.setEnabled(false);
        codeEdit = (EditText) findViewById(R.id.verification_code_et);
        ((VerificationCodeView) findViewById(R.id.verification_code_btn)).setInfoProvider(new ModifyPhoneSmsParams(this));
        setClickListeners(this, R.id.action_next);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.action_next) {
            String code = codeEdit.getText().toString().trim();
            // A blank code only shows its toast; no request or progress tip starts.
            if (RegisterActivity.checkNotEmpty(this, code, R.string.reg_verifycode_not_empty)) {
                if (progressTip == null) {
                    progressTip = new ProgressTip(this);
                }
                progressTip.show();
                onNewRequestHandle(UnbindPhoneRequest.create(this, code).execute(this));
            }
        }
    }

    @Override
    public final void onResult(int errors, Response<Void> result) {
        // The tip was created before the request went out, so it exists whenever a result arrives.
        progressTip.dismiss();
        // Only when showErrorToast returns false does the flow go on to the second step.
        if (!AuthProtocol.showErrorToast(this, errors, result, R.string.modify_phone_unbind_failed)) {
            ActivityLauncher.launch(this, ModifyPhoneNumberConfirmActivity.class);
            finish();
        }
    }
}
