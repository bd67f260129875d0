/*
 * Hosts the community search box and feeds what the user types to a SuggestManager, which shows
 * suggestions inside the search layout. onCreate builds and activates the manager before the view
 * exists, and onViewReady later hands it the container, so that order must hold.
 * onSearchTextChanged compares each trimmed input with the stored keyword to avoid repeat lookups.
 * The keyword field outlives the view, so a rebuilt search box gets the last text back.
 */
package com.du91.mobilegameforum.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragment;
import com.du91.mobilegameforum.search.suggest.SuggestManager;
import com.du91.mobilegameforum.view.SearchView;

public class CommunityFragment extends AbsFragment {

	String keyword;
	SearchView searchView;
	private int fromType = 0;
	SuggestManager suggestManager;
	private ViewGroup searchLayout;

	/** Suggests for the trimmed text once it changed and is longer than one character; clears on empty text. */
	static void onSearchTextChanged(CommunityFragment fragment, CharSequence text) {
		String trimmed = text.toString().trim();
		// Example: typing "a" stores the keyword but asks for nothing, "ab" triggers a suggestion,
		// and "ab " trims to the same "ab" and is skipped; only an empty result clears the list.
		if (fragment.keyword != null && fragment.keyword.equals(trimmed) || trimmed.length() <= 1) {
			if (trimmed.length() == 0) {
				fragment.suggestManager.clear();
			}
		} else {
			fragment.suggestManager.suggest(trimmed);
		}
		fragment.keyword = trimmed;
	}

	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_comminuty_layout, container, false);
	}

	@Override
	protected final void onViewReady(View rootView) {
		searchView = (SearchView) rootView.findViewById(R.id.search);
		searchView.setHint(R.string.search_hint);
		searchView.setHintTextColor(this.getResources().getColor(R.color.text_hint_color));
		searchView.initInput();
		searchView.setText(keyword);
		searchView.setSearchListener(new SearchTextListener(this));
		searchLayout = (ViewGroup) rootView.findViewById(R.id.search_layout);
		suggestManager.setContainer(searchLayout);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		suggestManager = new SuggestManager(this.getActivity(), fromType);
		suggestManager.setFragment(this);
		suggestManager.setActive(true);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			runWhenReady(new OnVisibleTask(this));
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
}
