/*
 * Leaves the new-thread screen by finishing the activity that hosts the fragment.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

final class ThreadCloseClickListener implements View.OnClickListener {

	final ForumNewThreadFragment fragment;
	
	ThreadCloseClickListener(ForumNewThreadFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		fragment.getActivity().finish();
	}

}
