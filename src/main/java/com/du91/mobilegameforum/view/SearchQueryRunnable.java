/*
 * Delayed task that sends the search field's trimmed text to onQueryChanged; for example, "  abc "
 * arrives as "abc".
 */
package com.du91.mobilegameforum.view;

final class SearchQueryRunnable implements Runnable {
	final SearchView searchView;
	
	SearchQueryRunnable(SearchView searchView) {
		this.searchView = searchView;
	}
	
	@Override
	public final void run() {
		if (searchView.listener != null)
			searchView.listener.onQueryChanged(searchView.searchText.getText().toString().trim());
	}

}
