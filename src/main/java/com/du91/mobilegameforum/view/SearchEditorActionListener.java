/*
 * Starts a search from the keyboard. It handles both the IME search action and the Enter key,
 * forwarding either to SearchView's listener.onSearch.
 */
package com.du91.mobilegameforum.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final SearchView searchView;
	
	SearchEditorActionListener(SearchView searchView) {
		this.searchView = searchView;
	}
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The event is null for pure IME actions, so it is checked before reading the key code.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			if (searchView.listener != null)
				searchView.listener.onSearch();
			// Returns true for these keys even when no listener is set, so the editor treats the
			// action as handled.
			return true;
		}
		return false;
	}

}
