/*
 * Friend list screen with search and delete. The FriendListAdapter reports a chosen friend through
 * onValue, which stores it in selectedFriend and opens an OperationDialog. Its delete action
 * builds a ConfirmDialog whose Yes listener calls deleteFriend. MyFriendsDeleteCallback then
 * removes selectedFriend from the adapter once the request succeeds. friendAdapter, selectedFriend
 * and progressTip are package-private because those helper classes read them. Searching sets a new
 * keyword and restarts loading, and every resume refreshes the list.
 */
package com.du91.mobilegameforum.myfriend;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.StatEvents;
import com.du91.mobilegameforum.abs.AbsActivity;
import com.du91.mobilegameforum.abs.DragListviewController;
import com.du91.mobilegameforum.abs.ValueCallback2;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;
import com.du91.mobilegameforum.myfriend.adapter.FriendListAdapter;
import com.du91.mobilegameforum.myfriend.model.Friend;
import com.du91.mobilegameforum.myfriend.request.DeleteFriendRequest;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.SearchListener;
import com.du91.mobilegameforum.view.SearchView;
import com.du91.mobilegameforum.view.dialog.ConfirmDialog;
import com.du91.mobilegameforum.view.dialog.OperationDialog;
import com.du91.mobilegameforum.view.dialog.OperationDialogListener;

public class MyFriendsActivity extends AbsActivity 
	implements ValueCallback2, SearchListener, OperationDialogListener {
	private SearchView searchView;
	private ViewGroup listContainer;
	FriendListAdapter friendAdapter;
	private DragListviewController listController;
	private OperationDialog dialog;

	Friend selectedFriend;
	ProgressTip progressTip;

	public static void start(Context context) {
		ActivityLauncher.launch(context, MyFriendsActivity.class);
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_myfriends_layout);
		// Logs a stat event each time the views are built.
		StatEvents.logPassEvent(this, "user_friend_click");
		setClickListeners(this, R.id.back);

		dialog = new OperationDialog(this, true, false);
		dialog.setListener(this);

		searchView = (SearchView) findViewById(R.id.search_friend);
		searchView.setHint(R.string.friend_search_hint);
		searchView.setSearchListener(this);
		listContainer = (ViewGroup) findViewById(R.id.friend_list_container);

		friendAdapter = new FriendListAdapter(this, "", this);
		friendAdapter.setRequestManager(this);
		listController = new DragListviewController(this);
		listController.setLoadAdapter(friendAdapter);
		listController.attachTo(listContainer);
	}

	/**
	 * Does nothing if the adapter was never built. The progress tip is created on first use and
	 * dismissed by MyFriendsDeleteCallback.
	 */
	protected final void deleteFriend(int uid) {
		if (friendAdapter != null) {
			if (progressTip == null)
				progressTip = new ProgressTip(this, getString(R.string.deleting));
			progressTip.show();
			DeleteFriendRequest.create(this, uid).execute(new MyFriendsDeleteCallback(this));
		}
	}

	@Override
	public final void onQueryChanged(CharSequence s) {
		if (friendAdapter != null && listController != null) {
			friendAdapter.setKeyword(s.toString());
			listController.startRefresh();
		}
	}

	@Override
	public final void onSearch() {
		if (friendAdapter != null && listController != null) {
			friendAdapter.setKeyword(searchView.getText().toString());
			listController.startRefresh();
		}
	}

	@Override
	public final void onValue(Object value) {
		// The cast throws if anything other than a Friend is passed. The stored friend stays the
		// delete target until another one is chosen.
		selectedFriend = (Friend) value;
		dialog.show();
	}

	@Override
	public final void onDelete() {
		// The No button only dismisses; the Yes button dismisses and deletes selectedFriend.
		final ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.delete), getString(R.string.friend_confirm_delete));
		dialog.setNoClickListener(new MyFriendsDismissListener(this, dialog));
		dialog.setYesClickListener(new MyFriendsConfirmListener(this, dialog));
	}

	@Override
	public final void onAccuse() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		friendAdapter.refresh();
	}
}
