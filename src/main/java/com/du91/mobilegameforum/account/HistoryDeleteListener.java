/*
 * Deletes one history entry by asking the adapter's LoginFragment to remove the row position
 * captured when the row was bound.
 */
package com.du91.mobilegameforum.account;

import android.view.View;

final class HistoryDeleteListener implements View.OnClickListener {
	final AccountHistoryAdapter adapter;
	final int position;

    HistoryDeleteListener(AccountHistoryAdapter adapter, int position) {
    	this.adapter = adapter;
    	this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.fragment.delHistory(position);
    }
}
