/*
 * Stores the report reason picked in a spinner on the report fragment. It turns the zero-based
 * item position into the fragment's one-based reasonId.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;
import android.widget.AdapterView;

final class AccuseTypeSelectListener implements AdapterView.OnItemSelectedListener {

	final ForumAccuseFragment fragment;
	
	AccuseTypeSelectListener(ForumAccuseFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// The position is shifted by one, so position 0 stores reasonId 1 and position 2 stores 3.
		// Clearing the selection keeps the last value.
		fragment.reasonId = position + 1;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}

}
