/*
 * Dialog anchored to the bottom of the screen that offers logout or cancel. The constructor sets
 * the content, window placement and click handling. onClick either just dismisses or, for logout,
 * signs the user out through AccountManager and then dismisses. SettingActivity listens for that
 * dismissal to refresh its login-dependent views.
 */
package com.du91.mobilegameforum.setting;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.lib.imageview.SmartImageView;

public class LogoutDialog extends Dialog implements View.OnClickListener {
    private View logoutButton;
    private View cancelButton;
    private SmartImageView adImage;

    public LogoutDialog(Context context) {
        super(context, R.style.transparent_dialog_style);
        setContentView(R.layout.dialog_logout);
        // Touching outside cancels the dialog, and that also counts as a dismissal for any dismiss
        // listener.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        // Bottom gravity plus full width and content height make the dialog span the screen's
        // width at its bottom.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelButton = findViewById(R.id.cancel);
        logoutButton = findViewById(R.id.logout);
        cancelButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        adImage = (SmartImageView) findViewById(R.id.ad_image);
    }

    @Override
    public void onClick(View buttonView) {
        switch (buttonView.getId()) {
        case R.id.cancel:
            dismiss();
            break;
        case R.id.logout:
            // logout runs only while someone is logged in; in both cases the dialog is then
            // dismissed, which fires any dismiss listener.
            if (AccountManager.instance().isLoggedIn()) {
                AccountManager.instance().logout(getContext());
            }
            dismiss();
            break;
        default:
            break;
        }
    }
}
