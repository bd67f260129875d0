/*
 * Collects a verification code and a new password, entered twice, for the phone number passed in
 * the launching Intent, and submits them as a RecoveryRequest. The SMS button's
 * RetrievePasswordSmsParams reads the phone stored in onPreInit. Validation stops at the first
 * failure with one toast. On success a reused ProgressTip is shown; RetrievePasswordCallback later
 * closes it, sets passwordReset and swaps the layouts. The back action returns RESULT_OK with that
 * flag under retrieve_state.
 */
package com.du91.mobilegameforum.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.account.request.RecoveryRequest;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.VerificationCodeView;

import java.util.regex.Pattern;

public class RetrievePasswordConfirmActivity extends AbsTitleActivity {
	
    ProgressTip progressTip;
    String phone;
    LinearLayout confirmLayout;
    LinearLayout resetLayout;
	private EditText codeInput;
	private EditText password1Input;
	private EditText password2Input;
	private VerificationCodeView verificationCodeView;
	boolean passwordReset = false;
	
	/**
	 * Shows the given hint as a toast and returns false when the input is empty; otherwise it
	 * returns true. Chaining these calls means only the first empty field is reported.
	 */
	private boolean checkInput(String input, int hintId) {	
		boolean ret = false;
		if (StringUtils.isEmpty(input)) {
			ToastUtils.show(this, hintId);
		} else {
			ret = true;
		}
		return ret;
	}

	@Override
	protected final String getTitleText() {
		return this.getString(R.string.title_retrieve);
	}

	@Override
	protected final void onBackClick() {
        Intent data = new Intent();
        // passwordReset stays false until RetrievePasswordCallback succeeds, so the caller can
        // tell whether the reset went through.
        data.putExtra("retrieve_state", passwordReset);
        setResult(RESULT_OK, data);
        finish();
	}

	@Override
	protected final int getLayoutResId() {
		return R.layout.activity_retrieve_password_confirm_layout;
	}

	@Override
	protected final void onPreInit() {
		phone = getIntent().getStringExtra("phone");
	}

	@Override
	protected final void initView(View contentView) {
		codeInput = (EditText)findViewById(R.id.verification_code_et);
		password1Input = (EditText)findViewById(R.id.newpassword_et1);
		password2Input = (EditText)findViewById(R.id.newpassword_et2);
		confirmLayout = (LinearLayout)findViewById(R.id.confirm_layout);
		resetLayout = (LinearLayout)findViewById(R.id.retrieve_password_layout2);
		verificationCodeView = (VerificationCodeView)findViewById(R.id.verification_code_btn);
		setClickListeners(this, R.id.action_dofind);
		
		verificationCodeView.setInfoProvider(new RetrievePasswordSmsParams(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
        case R.id.action_dofind:
        	// valided starts true and every failing branch clears it. The nested checks stop at
        	// the first failure, so at most one toast is shown per tap.
        	boolean valided = true;
        	if (checkInput(codeInput.getText().toString(), R.string.reg_verifycode_not_empty)) {
        		if (checkInput(password1Input.getText().toString(), R.string.reg_hint_new_pwd)) {
	        		if (checkInput(password2Input.getText().toString(), R.string.reg_hint_new_pwd_again)) {
	                	// Both entries are compared after trimming, so "abc123 " and "abc123"
	                	// count as equal.
	                	if (!password1Input.getText().toString().trim().equals(password2Input.getText().toString().trim())) {
	                		ToastUtils.show(RetrievePasswordConfirmActivity.this, R.string.retrieve_two_input_cannot_equels);
	                		valided = false;
	                	} else {
	                        // Length is taken on the untrimmed text and must be 6 to 12 inclusive,
	                        // so a 5-character or 13-character password is rejected.
	                        if (password1Input.getText().length() < 6 || password1Input.getText().length() >12) {
	                        	ToastUtils.show(RetrievePasswordConfirmActivity.this, R.string.reg_pwd_short);
	                        	valided = false;
	                        } else {
	                            // the password must contain at least one digit and one letter
	                            Pattern digitPattern = Pattern.compile("\\S*[0-9]+\\S*");
	                            Pattern lettersPattern = Pattern.compile("\\S*[a-zA-Z]+\\S*");
	                            // matches() needs the whole text to fit, and \S* allows no
	                            // whitespace. So "abc123" passes both patterns, "abcdef" fails the
	                            // digit one, and "ab 123" fails both.
	                            if (!digitPattern.matcher(password1Input.getText()).matches() || !lettersPattern.matcher(password1Input.getText()).matches()) {
	                            	ToastUtils.show(RetrievePasswordConfirmActivity.this, R.string.reg_pwd_letter_number);
	                            	valided = false;
	                            }
	                        }
	                	}
	        		} else {
	        			valided = false;
	        		}
	        	} else {
	        		valided = false;
	        	}
        	} else {
        		valided = false;
        	}
        	
            if (valided) {
            	// The tip is created on the first valid submit and reused after that.
            	if (progressTip == null) {
            		progressTip = new ProgressTip(this);
            	}
            	progressTip.show();
                // The code and password are sent trimmed, and the phone is sent as it came from
                // the Intent.
                onNewRequestHandle(RecoveryRequest
                        .create(this, phone, codeInput.getText().toString().trim(), password1Input.getText().toString().trim())
                        .execute(new RetrievePasswordCallback(this)));
            }
            break;
        }
	}
}
