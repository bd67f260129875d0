/*
 * Login form that signs in with username and password, or hands off to web QQ login, registration
 * or password recovery, and reports a finished login to its activity as a RESULT_OK intent
 * carrying an AccountToken. A history dropdown (promptLayout with historyList) sits under the
 * username box; dropdownOpen tracks it, and while it is open the main buttons only close it. The
 * remember-password and auto-login boxes are read from and saved to preferences, with auto-login
 * forcing remember on and clearing remember forcing auto-login off. writeCredential completes a
 * login by returning the token, storing or clearing it, adding a history entry and notifying
 * AccountManager.
 */
package com.du91.mobilegameforum.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.account.entity.AccountCredential;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.request.BaiduLoginRequest;
import com.du91.mobilegameforum.account.request.LoginRequest;
import com.du91.mobilegameforum.account.request.QqLoginRequest;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.account.utils.AccountPrefs;
import com.du91.mobilegameforum.lib.util.InputHelper;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.view.ProgressTip;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 登陆的fragment
 */
public class LoginFragment extends AbsFragment {
    EditText usernameEdit;
    EditText passwordEdit;
    CheckBox rememberCheck;
    CheckBox autoLoginCheck;
    /**
     * Created lazily on the first request and reused; it is shown only while an activity is
     * attached.
     */
    ProgressTip progressTip;
    /** 整个登陆布局 */
    View accountLoginView;
    /** 提示布局 */
    View promptLayout;
    /** 提示listview */
    ListView historyList;
    /** 设置下拉ListView初始化为false */
    boolean dropdownOpen = false;
    /** listview的adapter */
    AccountHistoryAdapter historyAdapter;
    /** 用户输入后匹配的帐号列表 */
    List<AccountCredential> historyAccounts = new ArrayList<AccountCredential>();

    /** 删除指定位置的历史帐号 */
    final void delHistory(int position) {
        // Does nothing on an empty list; position must be in range or get throws. After removing
        // the entry the adapter is notified and then replaced by a new one, the view is redrawn,
        // the username arrow is dropped once no history is left, and the entry is deleted from
        // AccountPrefs by its keyName.
        if ((this.historyAccounts != null) && (this.historyAccounts.size() > 0)) {
            AccountCredential credential = this.historyAccounts.get(position);
            this.historyAccounts.remove(credential);
            this.historyAdapter.notifyDataSetChanged();
            this.historyAdapter = new AccountHistoryAdapter(this, getActivity());
            this.historyList.setAdapter(this.historyAdapter);
            if (this.accountLoginView != null) {
                this.accountLoginView.postInvalidate();
            }
            if ((this.historyAccounts == null) || (this.historyAccounts.size() <= 0)) {
                this.usernameEdit.setCompoundDrawables(null, null, null, null);
            }
            AccountPrefs.removeHistory(getActivity(), credential.keyName);
        }
    }

    /** 展开或收起历史帐号列表 */
    final void showOrHideHistory() {
        // With no history it does nothing and dropdownOpen stays as is. Otherwise it flips the
        // list's visibility, sets the matching down or up arrow on the right of the username box,
        // then inverts dropdownOpen; for example closed (false) shows the list with the up arrow
        // and ends true.
        if ((this.historyAccounts != null) && (this.historyAccounts.size() > 0)) {
            if (this.dropdownOpen) {
                this.promptLayout.setVisibility(View.GONE);
                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.btn_select_mail_down);
                // setCompoundDrawables draws with the bounds already set, so they are set to the
                // drawable's minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                if ((this.historyAccounts != null) && (this.historyAccounts.size() > 0))
                    this.usernameEdit.setCompoundDrawables(null, null, drawable, null);
                else
                    this.usernameEdit.setCompoundDrawables(null, null, null, null);
            } else {
                this.promptLayout.setVisibility(View.VISIBLE);
                Drawable drawable = getActivity().getResources().getDrawable(R.drawable.btn_select_mail_up);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                if ((this.historyAccounts != null) && (this.historyAccounts.size() > 0))
                    this.usernameEdit.setCompoundDrawables(null, null, drawable, null);
                else
                    this.usernameEdit.setCompoundDrawables(null, null, null, null);
            }
            this.dropdownOpen = !this.dropdownOpen;
        }
    }

    /**
     * Returns quietly when detached. Otherwise it sets RESULT_OK with id "du91" and the token,
     * finishes the activity, saves the token only when remember is checked (clearing it
     * otherwise), records the username in history, and finally notifies AccountManager. finish()
     * only schedules the close, so the later steps still run with the same activity.
     */
    final void writeCredential(AccountToken token) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("id", "du91");
        intent.putExtra("token", token);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        if (rememberCheck.isChecked()) {
            AccountPrefs.saveToken(getActivity(), token);
        } else {
            AccountPrefs.clearToken(getActivity());
        }

        AccountCredential credential = new AccountCredential();
        // Lowercased like the login account, but without the full-width ＠ conversion done in
        // onClick.
        credential.keyName = usernameEdit.getText().toString().toLowerCase();
        // Accounts without remember checked are stored with an empty password.
        credential.keyValue = rememberCheck.isChecked()
                ? passwordEdit.getText().toString() : "";
        AccountPrefs.addHistory(getActivity(), credential);
        AccountManager.instance().notifyLogin(getActivity(), token);
    }

    /**
     * 验证是否为空
     * 
     * @param data 需要验证的数据
     * @param failMsgRs 验证失败时要给的提示
     * @return true-验证通过（非空） <br>
     *         false-验证未通过
     */
    private boolean validateNotEmpty(String data, int failMsgRs) {
        if (StringUtils.isEmpty(data)) {
            ToastUtils.show(getActivity(), failMsgRs);
            return false;
        }
        return true;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false because the fragment framework adds the view to
        // container itself.
        return inflater.inflate(R.layout.fragment_login_layout, container, false);
    }


    /**
     * Unlike showOrHideHistory this forces the closed state even with no history, removing the
     * arrow when the list is empty; onViewReady calls it last to set the starting state.
     */
    final void collapseHistory() {
        this.dropdownOpen = false;
        this.promptLayout.setVisibility(View.GONE);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.btn_select_mail_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if ((this.historyAccounts != null) && (this.historyAccounts.size() > 0))
            this.usernameEdit.setCompoundDrawables(null, null, drawable, null);
        else
            this.usernameEdit.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Back first closes an open dropdown; only a second press finishes the activity.
     */
    public final void handleBack() {
        if (this.dropdownOpen)
            collapseHistory();
        else
            getActivity().finish();
    }

    @Override
    protected final void onViewReady(View view) {
        // Each listed view's click goes to onClick below.
        setClickListeners(view, R.id.head_back_btn);
        setClickListeners(view, R.id.action_dologin);
        setClickListeners(view, R.id.action_qq_gologin);
        setClickListeners(view, R.id.head_action_btn);
        setClickListeners(view, R.id.tv_rememberpwd);
        setClickListeners(view, R.id.tv_autolog);
        setClickListeners(view, R.id.action_goforgetpwd);
        setClickListeners(view, R.id.account_login);

        this.accountLoginView = view.findViewById(R.id.account_login);

        Typeface typeface = InputHelper.getTypeface(getActivity());

        this.usernameEdit = ((EditText) view.findViewById(R.id.username));
        InputHelper.setup(getActivity(), this.usernameEdit);
        // A stored email under account_18183_email in account_pref2, when present, pre-fills the
        // username.
        String email = getActivity().getSharedPreferences("account_pref2", Context.MODE_PRIVATE).getString(
                "account_18183_email", null);
        if (!TextUtils.isEmpty(email))
            this.usernameEdit.setText(email);

        this.passwordEdit = ((EditText) view.findViewById(R.id.password));
        this.passwordEdit.addTextChangedListener(new PasswordTypefaceWatcher(this, typeface));

        this.rememberCheck = ((CheckBox) view.findViewById(R.id.cb_rememberpwd));
        // AutoLoginCheckListener holds the remember-password rule, RememberAccountCheckListener the auto-login one.
        this.rememberCheck.setOnCheckedChangeListener(new AutoLoginCheckListener(this));

        this.autoLoginCheck = ((CheckBox) view.findViewById(R.id.cb_autolog));
        this.autoLoginCheck.setOnCheckedChangeListener(new RememberAccountCheckListener(this));

        this.promptLayout = view.findViewById(R.id.ll_prompt);
        this.historyList = ((ListView) view.findViewById(R.id.lv_history));

        //判断是否启用记住密码
        if (getActivity().getSharedPreferences("account_pref2",
                Context.MODE_PRIVATE).getBoolean("account_rememberpwd", false)) {
            // The check listeners are attached above, so a change of state made here already fires
            // them; the saved flag is account_rememberpwd in account_pref2, default false.
            this.rememberCheck.setChecked(true);
        } else {
            this.rememberCheck.setChecked(false);
        }
        //自动登陆
        if (AccountPrefs.isAutoLogin(getActivity()))
            this.autoLoginCheck.setChecked(true);
        else
            this.autoLoginCheck.setChecked(false);
        //获取历史登陆
        this.historyAccounts = AccountPrefs.loadHistory(getActivity());
        // Only a non-empty history gets an adapter and, below, the touch listener that opens the
        // dropdown; otherwise the arrow drawable is removed.
        if ((this.historyAccounts != null) && (this.historyAccounts.size() > 0)) {
            //设置listview适配器
            historyAdapter = new AccountHistoryAdapter(this, getActivity());
            historyList.setAdapter(historyAdapter);
        } else {
            this.usernameEdit.setCompoundDrawables(null, null, null, null);
        }

        this.usernameEdit.addTextChangedListener(new InputChangeWatcher(this));
        //判断touch历史登陆
        if ((this.historyAccounts != null) && (this.historyAccounts.size() > 0)) {
            this.usernameEdit.setOnTouchListener(new DropdownTouchListener(this));
        }

        // Collapsing last leaves the list hidden, dropdownOpen false and the arrow matching
        // whether history exists.
        collapseHistory();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // RESULT_CANCELED is set up front so leaving without a login reports a cancel;
        // writeCredential later overrides it with RESULT_OK.
        getActivity().setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 carries a userlogintoken for BaiduLoginRequest, 1 comes from
        // RegisterActivity with a ready AccountToken, and 2 from LoginWebQQActivity with webauth
        // and saltkey for QqLoginRequest.
        switch (requestCode) {
            case 3:
            if (resultCode == Activity.RESULT_OK) {
                // An empty token, like a result other than RESULT_OK, ends in the login_baidu_fail
                // toast.
                String userloginToken = data.getExtras().getString("userlogintoken");
                if (!StringUtils.isEmpty(userloginToken))
                {
                    if (getActivity() != null) {
                        if (progressTip == null) {
                            progressTip = new ProgressTip(this.getActivity());
                        }
                        progressTip.show();
                    }
                    //百度登陆
                    onNewRequestHandle(BaiduLoginRequest.create(getActivity(), userloginToken).execute(
                            new BaiduLoginCallback(this)));
                } else {
                    ToastUtils.show(getActivity(), R.string.login_baidu_fail);
                }
            } else {
                ToastUtils.show(getActivity(), R.string.login_baidu_fail);
            }
            break;
            case 1:
            if (resultCode == Activity.RESULT_OK) {
                data.getParcelableExtra("token");
                AccountToken token = data.getParcelableExtra("token");
                // A finished registration goes straight to writeCredential, which closes this
                // screen.
                writeCredential(token);
            }
            break;
            case 2:
            if (resultCode == Activity.RESULT_OK) {
                String webauth = data.getExtras().getString("webauth");
                String saltkey = data.getExtras().getString("saltkey");

                // Both values must be non-empty; either missing gives the same failure toast as a
                // cancelled result.
                if ((StringUtils.isEmpty(webauth)) || (StringUtils.isEmpty(saltkey))) {
                    ToastUtils.show(getActivity(), R.string.login_qq_fail);
                } else {
                    if (getActivity() != null) {
                        if (progressTip == null) {
                            progressTip = new ProgressTip(this.getActivity());
                        }
                        progressTip.show();
                    }
                    onNewRequestHandle(QqLoginRequest.create(getActivity(), webauth, saltkey).execute(
                            new QqLoginCallback(this)));
                }
            } else {
                ToastUtils.show(getActivity(), R.string.login_qq_fail);
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_rememberpwd:
            // The text label toggles its checkbox by hand. Turning remember off also turns
            // auto-login off in the view and in prefs, and the remember state is then saved.
            this.rememberCheck.setChecked(this.rememberCheck.isChecked()?false:true);
            if (!this.rememberCheck.isChecked()) {
                this.autoLoginCheck.setChecked(false);
                AccountPrefs.setAutoLogin(getActivity(), false);
            }
            AccountPrefs.setRememberPassword(getActivity(), this.rememberCheck.isChecked());
            break;
            case R.id.tv_autolog:
            // Turning auto-login on forces remember on and saves both; turning it off leaves
            // remember alone.
            this.autoLoginCheck.setChecked(this.autoLoginCheck.isChecked()?false:true);
            AccountPrefs.setAutoLogin(getActivity(), this.autoLoginCheck.isChecked());
            if (this.autoLoginCheck.isChecked()) {
                this.rememberCheck.setChecked(true);
                AccountPrefs.setRememberPassword(getActivity(), true);
            }
            break;
            case R.id.head_back_btn:
            getActivity().finish();
            break;
            case R.id.action_dologin:
            // While the dropdown is open, a tap here only closes it.
            if (this.dropdownOpen) {
                collapseHistory();
                return;
            }
            boolean isValid = true;
            // The password is checked only if the username passed, so at most one toast shows.
            if (!validateNotEmpty(this.usernameEdit.getText().toString(),
                    R.string.login_username_error_not_empty)) {
                isValid = false;
            }
            if (isValid && !validateNotEmpty(this.passwordEdit.getText().toString(),
                    R.string.login_pwd_error_not_empty)) {
                isValid = false;
            }
            if (isValid) {
                if (getActivity() != null) {
                    if (progressTip == null) {
                        progressTip = new ProgressTip(this.getActivity());
                    }
                    progressTip.show();
                }
                String account = this.usernameEdit.getText().toString().toLowerCase();
                account = account == null ? "" : account;
                // 全角＠替换为半角@
                StringBuffer resultBuffer = new StringBuffer();
                for (int i = 0; i < account.length(); i++) {
                    char characul = account.charAt(i);
                    if (characul == '＠') {
                       resultBuffer.append('@');
                    } else {
                       resultBuffer.append(characul);
                    }
                 }
                 account = resultBuffer.toString();
           
                // The normalized, lowercased account goes to both LoginRequest and LoginCallback;
                // the password is sent as typed.
                onNewRequestHandle(LoginRequest.create(getActivity(),
                        account, this.passwordEdit.getText().toString()).execute(
                        new LoginCallback(this, account)));
            }
            break;
            case R.id.action_qq_gologin:
            if (this.dropdownOpen) {
                collapseHistory();
                return;
            }
            Intent intent = new Intent();
            intent.setClass(getActivity(), LoginWebQQActivity.class);
            // The result comes back under request code 2 in onActivityResult.
            startActivityForResult(intent, 2);
            break;
            case R.id.head_action_btn:
            if (this.dropdownOpen) {
                collapseHistory();
                return;
            }
            Intent intent2 = new Intent();
            intent2.setClass(getActivity(), RegisterActivity.class);
            // The result comes back under request code 1, carrying the new account's token.
            startActivityForResult(intent2, 1);
            break;
            case R.id.account_login:
            // A tap on the login area only serves to close an open dropdown.
            if (!this.dropdownOpen) return;
            collapseHistory();
            break;
            case R.id.action_goforgetpwd:
            // Last case, with no break; password recovery opens without waiting for a result.
            RetrievePasswordActivity.start(getActivity());
        }
    }
}
