/*
 * Registers a new account with a phone number, SMS code, nickname and password, and holds the two
 * input checks the other account screens reuse. The code button takes its SMS parameters from
 * RegisterSmsParams. On submit the fields are checked in order and the first failure toasts and
 * stops; a passing form shows a progress tip and sends a RegisterRequest with this activity as
 * callback. On success the result carries an AccountToken built from the response, then a toast
 * shows and the screen finishes.
 */
package com.du91.mobilegameforum.account;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.request.RegisterRequest;
import com.du91.mobilegameforum.account.response.RegisterResponse;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.VerificationCodeView;

import java.util.regex.Pattern;

/**
 * Description: 手机号注册（短信验证码、昵称、密码），成功后把 "token" 返回给登录页（请求码 1）
 */
public class RegisterActivity extends AbsTitleActivity implements ResponseCallback<RegisterResponse> {
    /** 注册和找回密码的验证码都由 getsalt 发送，注册时类型为 "reg" */
    static final String SEND_CODE_URL = "http://api.forum.example/sy/user/getsalt";

    EditText phoneEdit;
    private EditText codeEdit;
    private EditText nicknameEdit;
    private EditText passwordEdit;
    private ProgressTip progressTip;

    @Override
    protected final String getTitleText() {
        return getString(R.string.title_reg);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_register_layout;
    }

    @Override
    protected final void initView(View content) {
        phoneEdit = (EditText) findViewById(R.id.phone_number);
        codeEdit = (EditText) findViewById(R.id.verification_code_et);
        nicknameEdit = (EditText) findViewById(R.id.nickname);
        passwordEdit = (EditText) findViewById(R.id.password);
        ((VerificationCodeView) findViewById(R.id.verification_code_btn)).setInfoProvider(new RegisterSmsParams(this));
        setClickListeners(this, R.id.action_doreg);
    }

    /** 为空时提示 hintId */
    static boolean checkNotEmpty(Context context, String text, int hintId) {
        // Trimmed fields that held only spaces arrive as "" and fail here.
        if (StringUtils.isEmpty(text)) {
            ToastUtils.show(context, hintId);
            return false;
        }
        return true;
    }

    /** 密码须为6-12位，且同时含字母和数字 */
    static boolean checkPassword(Context context, String password) {
        // Counts chars, not letters or digits: "abc12" (5) and "abcdefgh12345" (13) fail here,
        // before the pattern check.
        if (password.length() < 6 || password.length() > 12) {
            ToastUtils.show(context, R.string.reg_pwd_short);
            return false;
        }
        // matches() needs the whole string to fit, and \S* allows no whitespace, so a password
        // needs a digit, a letter and no space: "abc123" passes, "abcdef" fails the digit pattern,
        // and "ab 123" fails both.
        if (!Pattern.compile("\\S*[0-9]+\\S*").matcher(password).matches()
                || !Pattern.compile("\\S*[a-zA-Z]+\\S*").matcher(password).matches()) {
            ToastUtils.show(context, R.string.reg_pwd_letter_number);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.action_doreg) {
            String phone = phoneEdit.getText().toString().trim();
            String code = codeEdit.getText().toString().trim();
            String nickname = nicknameEdit.getText().toString().trim();
            // Not trimmed, unlike the other fields, so spaces at either end reach checkPassword
            // and fail its no-whitespace patterns.
            String password = passwordEdit.getText().toString();
            // && stops at the first false check, so only one toast shows per tap.
            if (checkNotEmpty(this, phone, R.string.gift_phone_validate_gain_hint)
                    && checkNotEmpty(this, code, R.string.reg_verifycode_not_empty)
                    && checkNotEmpty(this, nickname, R.string.reg_nickname_not_empty)
                    && checkNotEmpty(this, password, R.string.reg_pwd_error_not_empty)
                    && checkPassword(this, password)) {
                if (progressTip == null) {
                    progressTip = new ProgressTip(this);
                }
                progressTip.show();
                onNewRequestHandle(RegisterRequest.create(this, phone, nickname, password, code).execute(this));
            }
        }
    }

    @Override
    public final void onResult(int errors, Response<RegisterResponse> result) {
        progressTip.dismiss();
        // The error check runs first, so the body is read only for a reply AuthProtocol did not
        // flag.
        if (!AuthProtocol.showErrorToast(this, errors, result, R.string.reg_fail)) {
            Intent data = new Intent();
            data.putExtra("token", AccountToken.fromRegisterResponse(result.body));
            setResult(RESULT_OK, data);
            ToastUtils.show(this, R.string.reg_success);
            finish();
        }
    }
}
