/*
 * Backs the login screen's account-history dropdown with rows built from LoginFragment's
 * historyAccounts list, which it reads on every call instead of keeping its own copy, so that list
 * alone decides the row count and content. Each row shows an entry's keyName. Tapping the name
 * hands the entry to HistoryItemClickListener, and tapping the delete icon hands the row position
 * to HistoryDeleteListener, which asks the fragment to remove it.
 */
package com.du91.mobilegameforum.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.entity.AccountCredential;

final class AccountHistoryAdapter extends BaseAdapter {
	final LoginFragment fragment;
    private LayoutInflater inflater;

    public AccountHistoryAdapter(LoginFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        // The count is read from the fragment's list each time, so a change to that list shows up
        // only when the list view next asks the adapter.
        return fragment.historyAccounts.size();
    }

    @Override
    public final Object getItem(int pos) {
        return null;
    }

    @Override
    public final long getItemId(int pos) {
        return 0;
    }

    @Override
    public final View getView(int pos, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means layout params on the row's root are not applied
            // against the list.
            convertView = inflater.inflate(R.layout.adapter_account_history_item_layout, null);
        }
        // A recycled row is bound again, so it shows and deletes the entry at pos.
        final AccountCredential entry = fragment.historyAccounts.get(pos);
        final TextView histroyAccountText = (TextView)convertView.findViewById(R.id.tv_history_username);
        histroyAccountText.setText(entry.keyName);
        histroyAccountText.setOnClickListener(new HistoryItemClickListener(this, entry));
        final ImageView deleteImage = (ImageView)convertView.findViewById(R.id.iv_history_del);
        deleteImage.setOnClickListener(new HistoryDeleteListener(this, pos));

        return convertView;
    }



}
