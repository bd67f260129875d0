/*
 * List tab that shows a ContentAdapter built with argument 1 and starts its first refresh from
 * onCreate.
 */
package com.du91.mobilegameforum.home;

import android.os.Bundle;

import com.du91.mobilegameforum.abs.AbsAdapter;
import com.du91.mobilegameforum.abs.AbsListFragment;
import com.du91.mobilegameforum.home.adapter.ContentAdapter;

public class HomeGossipFragment extends AbsListFragment {

	@Override
	protected final AbsAdapter createAdapter() {
		return new ContentAdapter(getActivity(), 1);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listController.startRefresh();
	}
}
