/*
 * Lets a logged-in user change the password by entering the old one and the new one twice. onClick
 * trims all three fields and checks, in order, that each is non-empty, that both new entries
 * match, and that the new one passes RegisterActivity.checkPassword; the first failure shows its
 * toast and stops. A passing form shows a progress tip and sends a ChangePasswordRequest,
 * registering its handle with onNewRequestHandle and giving the result to ModifyPasswordCallback
 * with the current username.
 */
package com.du91.mobilegameforum.account;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.account.request.ChangePasswordRequest;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.view.ProgressTip;

/**
 * Description: 修改密码，成功后由 ModifyPasswordCallback 注销并要求重新登录
 */
public class ModifyPasswordActivity extends AbsTitleActivity {
    /**
     * Created on the first valid submit and reused on later ones.
     */
    ProgressTip progressTip;
    private EditText oldPasswordEdit;
    private EditText password1Edit;
    private EditText password2Edit;

    public static void start(Context context) {
        ActivityLauncher.launch(context, ModifyPasswordActivity.class);
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.title_modify_pwd);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_modify_password_layout;
    }

    @Override
    protected final void initView(View content) {
        oldPasswordEdit = (EditText) findViewById(R.id.old_password);
        password1Edit = (EditText) findViewById(R.id.newpassword_et1);
        password2Edit = (EditText) findViewById(R.id.newpassword_et2);
        setClickListeners(this, R.id.action_domodify);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.action_domodify) {
            // Because of the trims, leading or trailing spaces in a password are dropped before
            // the comparison and the request, so " abc123" is sent as "abc123".
            String oldPassword = oldPasswordEdit.getText().toString().trim();
            String password1 = password1Edit.getText().toString().trim();
            String password2 = password2Edit.getText().toString().trim();
            if (!RegisterActivity.checkNotEmpty(this, oldPassword, R.string.modify_pwd_hint_old)
                    || !RegisterActivity.checkNotEmpty(this, password1, R.string.reg_hint_new_pwd)
                    || !RegisterActivity.checkNotEmpty(this, password2, R.string.reg_hint_new_pwd_again)) {
                return;
            }
            if (!password1.equals(password2)) {
                ToastUtils.show(this, R.string.retrieve_two_input_cannot_equels);
                return;
            }
            if (RegisterActivity.checkPassword(this, password1)) {
                if (progressTip == null) {
                    progressTip = new ProgressTip(this);
                }
                progressTip.show();
                // The username is read at submit time, so an account token must be present while
                // this screen is open.
                onNewRequestHandle(ChangePasswordRequest.create(this, oldPassword, password1).execute(
                        new ModifyPasswordCallback(this, AccountManager.instance().getAccountToken().getUsername())));
            }
        }
    }
}
