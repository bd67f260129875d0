/*
 * Main settings screen. It has rows for message settings, cache, about, version status, profile,
 * password, phone binding and logout, and every row click goes through one onClick switch.
 * initView looks up the views, shows the current cache size and version status, and registers the
 * rows. onResume shows the account section only for a logged-in user and, in that case, requests
 * user info. After the logout dialog closes, onDismiss checks login again so the account section
 * updates without waiting for a resume.
 */
package com.du91.mobilegameforum.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.du91.mobilegameforum.AppContext;
import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsTitleActivity;
import com.du91.mobilegameforum.account.BindPhoneActivity;
import com.du91.mobilegameforum.account.ModifyPasswordActivity;
import com.du91.mobilegameforum.account.ModifyPhoneNumberActivity;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.common.AppSettings;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.lib.util.FileUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.personalcenter.ModifyPersonalInfoActivity;
import com.du91.mobilegameforum.personalcenter.request.UserInfoRequest;
import com.du91.mobilegameforum.util.NumberFormatter;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.SwitchButton;

import java.io.File;

import org.apache.http.message.BasicNameValuePair;

public class SettingActivity extends AbsTitleActivity implements
        DialogInterface.OnDismissListener {
    /**
     * Stays false until showBoundPhone sees a non-empty number, and decides which phone screen the
     * bind-phone row opens.
     */
    private boolean bound = false;
    private View accountLayout;
    private TextView bindPhoneNum;
    private TextView bindPhoneText;
    private TextView cacheSizeText;
    private ImageView updateDot;

    public static void start(Context context) {
        ActivityLauncher.launch(context, SettingActivity.class);
    }

    /**
     * Shows the red dot and the "discover" text when AppContext.isVisitor() is true; otherwise it
     * hides the dot and shows the "newest" text.
     */
    private void refreshVersionStatus() {
        // Setting this on every call replaces the previous listener rather than adding a second
        // one.
        findViewById(R.id.item_checkupdate_layout).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.setting_version_status);
        if (AppContext.isVisitor()) {
            updateDot.setVisibility(View.VISIBLE);
            textView.setText(R.string.setting_item_version_discover);
        } else {
            updateDot.setVisibility(View.GONE);
            textView.setText(R.string.setting_item_version_newested);
        }
    }

    /**
     * A bound number selects the change-phone screen for the bind-phone row.
     */
    final void showBoundPhone(String mobile) {
        // Example: "12345" gives bound true and the modify-phone label, while null or "" gives
        // bound false and the bind label.
        bound = !TextUtils.isEmpty(mobile);
        bindPhoneNum.setText(mobile);
        bindPhoneText.setText(bound ? R.string.title_modify_phone : R.string.bind_phone_action);
    }

    /**
     * Adds up the internal cache directory and, when external storage is mounted, the external
     * cache directory. Any exception is printed and the total so far is returned, so the result
     * may be 0 or only the internal size.
     */
    private long calculateCacheSize() {
        long cacheSize = 0;
        try {
            File cacheDir = getCacheDir();
            if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
                cacheSize = FileUtils.getDirSize(cacheDir);
            } else {
                cacheSize = 0;
            }
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // getExternalCacheDir can return null, so the result is checked before its size is
                // read.
                cacheDir = getExternalCacheDir();
                if (cacheDir != null && cacheDir.exists()
                        && cacheDir.isDirectory()) {
                    cacheSize += FileUtils.getDirSize(cacheDir);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    @Override
    protected final void initView(View contentView) {
        updateDot = (ImageView) findViewById(R.id.iv_red_dot_update);

        cacheSizeText = (TextView) findViewById(R.id.tv_size_cache);

        accountLayout = findViewById(R.id.account_control_layout);
        bindPhoneText = (TextView) findViewById(R.id.bindphone_text);
        bindPhoneNum = (TextView) findViewById(R.id.bindphone_num);

        // The flow switch gets its stored value before its listener is attached, so this
        // setChecked triggers no handler.
        SwitchButton rightImage = (SwitchButton) findViewById(R.id.flow_switch);
        rightImage.setChecked(AppSettings.isFlowSwitch());
        rightImage.setOnCheckedChangeListener(new FlowSwitchListener(this));

        findViewById(R.id.item_message_layout).setOnClickListener(this);

        findViewById(R.id.item_cache_layout).setOnClickListener(this);
        // The size is computed on the calling thread while the screen is built.
        cacheSizeText.setText(NumberFormatter.formatBytes(calculateCacheSize()));

        findViewById(R.id.item_about_layout).setOnClickListener(this);

        refreshVersionStatus();

        setClickListeners(this, R.id.item_modify_layout, R.id.item_exit_layout,
                R.id.item_modify_pwd_layout, R.id.item_bind_phone_layout);
    }

    @Override
    protected final String getTitleText() {
        return getString(R.string.title_setting);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_setting_layout;
    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first; then the view id picks the action, and ids not
        // listed do nothing.
        super.onClick(view);
        switch (view.getId()) {
        case R.id.item_message_layout:
            ActivityLauncher.launch(this, MsgSettingActivity.class,
                    new BasicNameValuePair[0]);
            break;
        case R.id.item_cache_layout:
            // The progress tip is shown and dismissed within this one call, with the deletions
            // running on the calling thread in between.
            ProgressTip progressTip = new ProgressTip(this);
            progressTip.show();
            try {
                File cacheDir = getCacheDir();
                if (cacheDir != null && cacheDir.exists()
                        && cacheDir.isDirectory()) {
                    FileUtils.deleteDir(cacheDir);
                }
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    cacheDir = getExternalCacheDir();
                    if (cacheDir != null && cacheDir.exists()
                            && cacheDir.isDirectory()) {
                        FileUtils.deleteDir(cacheDir);
                    }
                }
                // This is set only when both deletions ran without throwing; otherwise the old
                // size text stays.
                cacheSizeText.setText("0B");
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressTip.dismiss();
            ToastUtils.show(this, R.string.setting_item_cache_success);
            break;
        case R.id.item_about_layout:
            ActivityLauncher.launch(this, AboutActivity.class,
                    new BasicNameValuePair[0]);
            break;
        case R.id.item_checkupdate_layout:
            refreshVersionStatus();
            break;
        case R.id.item_modify_pwd_layout:
            ModifyPasswordActivity.start(this);
            break;
        case R.id.item_bind_phone_layout:
            // When bound is true, the number currently shown, trimmed, is passed as the "phone"
            // parameter.
            if (bound)
                ModifyPhoneNumberActivity
                        .start(this,
                                new BasicNameValuePair("phone",
                                        this.bindPhoneNum.getText().toString()
                                                .trim()));
            else {
                BindPhoneActivity.start(this);
            }
            break;
        case R.id.item_modify_layout:
            ModifyPersonalInfoActivity.start(this);
            break;
        case R.id.item_exit_layout:
            // The dismiss listener is set after show, and onDismiss refreshes the account section
            // however the dialog closes.
            LogoutDialog dialog = new LogoutDialog(this);
            dialog.show();
            dialog.setOnDismissListener(this);
            break;
        default:
            break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the account section if the dialog logged the user out; a cancel leaves it visible.
        accountLayout.setVisibility(AccountManager.instance().isLoggedIn() ? View.VISIBLE
                : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning from another screen reflects login changes made
        // there.
        if (AccountManager.instance().isLoggedIn())
            accountLayout.setVisibility(View.VISIBLE);
        else
            accountLayout.setVisibility(View.GONE);
        // User info is requested only for a logged-in user, and the request handle is passed to
        // onNewRequestHandle.
        if (AccountManager.instance().isLoggedIn())
            onNewRequestHandle(UserInfoRequest.create(this, 0).execute(new BoundPhoneCallback(this)));
    }

}
