/*
 * Search screen for finding new friends. initViews builds a FindFriendAdapter with an empty
 * keyword and places it, with an inflated header view, in a DragListviewController. The search
 * button swaps in the typed keyword and restarts loading. The list is refreshed again on every
 * resume.
 */
package com.du91.mobilegameforum.myfriend;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsActivity;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.myfriend.adapter.FindFriendAdapter;

public class FindFriendActivity extends AbsActivity {
	private EditText searchInput;
	private ViewGroup listContainer;
	private FindFriendAdapter adapter;
	private DragListviewController listController;
	private View headerView;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_find_friend_layout);
		setClickListeners(this, R.id.back, R.id.search);

		// Inflated with no parent so the controller can add it as a list header.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.view_find_friend_top_layout, null);
		searchInput = (EditText) findViewById(R.id.search_text);
		searchInput.setHint(R.string.friend_find_search_hint);
		listContainer = (ViewGroup) findViewById(R.id.find_friend_list_container);

		adapter = new FindFriendAdapter(this, "");
		adapter.setRequestManager(this);
		listController = new DragListviewController(this);
		listController.addHeader(headerView);
		listController.setLoadAdapter(adapter);
		listController.attachTo(listContainer);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.search:
			// Empty input is ignored, so a search tap never resets the keyword to empty.
			if (adapter != null && listController != null
					&& !TextUtils.isEmpty(searchInput.getText())) {
				adapter.setKeyword(searchInput.getText().toString());
				listController.startRefresh();
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// adapter is set in initViews, which must run before onResume for this call to work.
		adapter.refresh();
	}
}
