package com.du91.mobilegameforum.view;

/**
 * onQueryChanged receives the trimmed text after typing pauses.
 */
public interface SearchListener {
	public void onQueryChanged(CharSequence text);
	/**
	 * Invoked when the Search button is clicked.
	 */
	public void onSearch();
}
