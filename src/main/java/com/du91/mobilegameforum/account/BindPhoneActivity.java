/*
 * Screen for binding a phone number to the logged-in account. initView reads the account token's
 * type; type 1 hides the password field, and the type is later sent with the request. The bind
 * button checks that phone and code are filled in, shows a progress tip and sends a
 * BindPhoneRequest with this activity as callback; onResult hides the tip and, unless AuthProtocol
 * reports an error, swaps the form for the success layout.
 */
package com.du91.mobilegameforum.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.account.request.BindPhoneRequest;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.VerificationCodeView;

/**
 * Description:绑定手机号
 */

public class BindPhoneActivity extends AbsTitleActivity implements ResponseCallback<Void>{

      private VerificationCodeView verificationCodeButton;
      EditText phoneEdit;
      private EditText codeEdit;
      private EditText passwordEdit;
      private LinearLayout bindLayout;
      private LinearLayout successLayout;
      private LinearLayout passwordLayout;
      
      private ProgressTip progressTip;
      
    @Override
    protected final String getTitleText() {
        return getString(R.string.title_bind_phone);
    }
    
    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_bind_phone_layout;
    }
    
    public static void start(Context context) {
        ActivityLauncher.launch(context, BindPhoneActivity.class);
    }
    
    @Override
    protected final void initView(View views){
        verificationCodeButton = (VerificationCodeView) findViewById(R.id.verification_code_btn);
        phoneEdit = (EditText) findViewById(R.id.phone_number);
        codeEdit = (EditText) findViewById(R.id.verification_code_et);
        passwordEdit = (EditText) findViewById(R.id.password_et);
        bindLayout = (LinearLayout) findViewById(R.id.bind_layout);
        successLayout = (LinearLayout) findViewById(R.id.success_layout);
        passwordLayout = (LinearLayout) findViewById(R.id.password_content);
        // Read once when the views are built; with type 1 the password field is hidden, yet
        // passwordEdit's text is still sent as is.
        bindType = AccountManager.instance().getAccountToken().getType();
        if(bindType == 1){
        	passwordLayout.setVisibility(View.GONE);
        }
        setClickListeners(this, new int[]{R.id.action_dobind});
        // The code button gets its request data from a BindPhoneSmsParams wrapping this activity.
        verificationCodeButton.setInfoProvider(new BindPhoneSmsParams(BindPhoneActivity.this));
    }
    
    private int bindType;
    
    

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        case R.id.action_dobind:
            phone = phoneEdit.getText().toString().trim();
            // The literal text "null" in any case is rejected like a blank field, so typing it
            // shows the same hint.
            if(phone == null || TextUtils.isEmpty(phone) || "null".equalsIgnoreCase(phone)){
                ToastUtils.show(BindPhoneActivity.this, R.string.gift_phone_validate_gain_hint);
                return;
            }
            // The check uses the trimmed code, while the request below reads codeEdit again
            // without trimming.
            String vli = codeEdit.getText().toString().trim();
            if(vli==null || TextUtils.isEmpty(vli) || "null".equalsIgnoreCase(vli)){
                ToastUtils.show(BindPhoneActivity.this, R.string.gift_phone_validate_vali_hint);
                return;
            }
            if(progressTip == null){
                progressTip = new ProgressTip(BindPhoneActivity.this);
            }
            progressTip.show();
            // The request carries the code, the password text and bindType; the phone number
            // validated above is kept in the phone field. onNewRequestHandle receives the handle
            // that execute returns.
            onNewRequestHandle(BindPhoneRequest.create(BindPhoneActivity.this,codeEdit.getText().toString(),passwordEdit.getText().toString(),bindType).execute(this));
            break;

        default:
            break;
        }
    }
    
    private String phone;

    @Override
    public final void onResult(int statusCode,Response<Void> rs) {
        // progressTip exists here because a result only follows a request sent from onClick, which
        // creates it first.
        progressTip.dismiss();
        // A false return from showErrorToast is treated as success: a toast confirms it and the
        // form gives way to the success layout.
        if (!AuthProtocol.showErrorToast(this, statusCode, rs,
                R.string.bind_new_phone_failed)) {
            ToastUtils.show(this, R.string.bind_new_phone_success);
            bindLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
        }
    }
    
   
    

}
