/*
 * Acts as a back button for the forum detail screen by finishing the fragment's host activity.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

final class BackClickListener implements View.OnClickListener {

	final ForumDetailFragment fragment;
	
	BackClickListener(ForumDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		this.fragment.getActivity().finish();
	}
	
}
