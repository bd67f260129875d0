/*
 * Fills the login form from a tapped history entry. The username always becomes the entry's
 * keyName. The password field gets keyValue only when remember is checked and a value is stored;
 * otherwise it is cleared. The username field's right-hand icon is then set to the
 * btn_select_mail_down drawable.
 */
package com.du91.mobilegameforum.account;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.entity.AccountCredential;
import com.du91.mobilegameforum.lib.util.StringUtils;

final class HistoryItemClickListener implements View.OnClickListener {
	final AccountHistoryAdapter adapter;
	final AccountCredential entry;

    HistoryItemClickListener(AccountHistoryAdapter adapter, AccountCredential entry) {
    	this.adapter = adapter;
    	this.entry = entry;
    }
    
    @Override
    public final void onClick(View v) {
        adapter.fragment.usernameEdit.setText(entry.keyName);
        if (adapter.fragment.rememberCheck.isChecked() && !StringUtils.isEmpty(entry.keyValue)) {
            adapter.fragment.passwordEdit.setText(entry.keyValue);
        } else {
            adapter.fragment.passwordEdit.setText("");
        }

        Drawable selectDrawable = adapter.fragment.getActivity().getResources().getDrawable(R.drawable.btn_select_mail_down);
        // setCompoundDrawables draws nothing without bounds, so the bounds are taken from the
        // drawable's minimum size.
        selectDrawable.setBounds(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());
        adapter.fragment.usernameEdit.setCompoundDrawables(null, null, selectDrawable, null);
    }
}
