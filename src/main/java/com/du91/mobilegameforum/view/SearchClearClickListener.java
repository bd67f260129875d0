/*
 * Clear-button handler for SearchView that empties the search text field.
 */
package com.du91.mobilegameforum.view;

import android.view.View;

final class SearchClearClickListener implements View.OnClickListener {

	final SearchView searchView;
	
	SearchClearClickListener(SearchView searchView) {
		this.searchView = searchView;
	}
	
	@Override
	public final void onClick(View v) {
		searchView.searchText.setText("");
	}

}
