/*
 * Watches the search field's text and debounces the query callback. After each edit it shows the
 * clear button when there is text. It then delays SearchQueryRunnable by searchDelayMillis.
 */
package com.du91.mobilegameforum.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {

	final SearchView searchView;
	
	SearchTextWatcher(SearchView searchView) {
		this.searchView = searchView;
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		// INVISIBLE keeps the clear button's space in the layout, so the field does not shift as
		// text appears and disappears.
		if (s.length() > 0)
			searchView.clearButton.setVisibility(View.VISIBLE);
		else
			searchView.clearButton.setVisibility(View.INVISIBLE);
		// Any pending run is removed before posting again, so only the last edit in a burst fires.
		// With a 300 ms delay, three keys typed 100 ms apart give one query 300 ms after the last
		// key.
		searchView.removeCallbacks(searchView.searchRunnable);
		searchView.postDelayed(searchView.searchRunnable, searchView.searchDelayMillis);
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {}

}
