/*
 * Broadcast receiver that reloads the thread list when the refresh action arrives and the host
 * ForumInfoActivity supplies a different forum id.
 */
package com.du91.mobilegameforum.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

final class ThreadRefreshReceiver extends BroadcastReceiver {

	final ForumThreadFragment fragment;
	
	ThreadRefreshReceiver(ForumThreadFragment param) {
		super();
		this.fragment = param;
	}

	/**
	 * The byte argument is ignored.
	 */
	ThreadRefreshReceiver(ForumThreadFragment param, byte marker) {
		this(param);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.du91.mobilegameforum.forum.thread.reflash.action".equals(intent.getAction())) {
			FragmentActivity activity = fragment.getActivity();
			if (activity instanceof ForumInfoActivity) {
				int id = ((ForumInfoActivity) activity).getForumId();
				// Ids of zero or less are ignored, and an unchanged id skips the reload. For
				// example, a current forumId of 12 and a broadcast id of 12 does nothing.
				if (id > 0 && fragment.forumId != id) {
					fragment.forumId = id;
					fragment.loadThreads();
				}
			}
		}
	}

}
