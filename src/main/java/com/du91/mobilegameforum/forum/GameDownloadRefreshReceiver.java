/*
 * Broadcast receiver for the game download list. On the refresh action, and only while the
 * fragment sits in a ForumInfoActivity, it copies the forum and user ids from that activity into
 * the fragment and reloads the data.
 */
package com.du91.mobilegameforum.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GameDownloadRefreshReceiver extends BroadcastReceiver {

	final GameDownloadFragment fragment;
	
	GameDownloadRefreshReceiver(GameDownloadFragment param) {
		super();
		this.fragment = param;
	}

	/**
	 * The byte argument is ignored.
	 */
	GameDownloadRefreshReceiver(GameDownloadFragment param, byte marker) {
		this(param);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.du91.mobilegameforum.gamedownload.list.reflash.action".equals(intent.getAction())
				&& fragment.getActivity() instanceof ForumInfoActivity) {
			fragment.fid = ((ForumInfoActivity) fragment.getActivity()).getForumId();
			fragment.kuid = ((ForumInfoActivity) fragment.getActivity()).getUserId();
			fragment.loadData();
		}
	}

}
