package com.du91.mobilegameforum.channel;

import android.view.View;

import com.du91.mobilegameforum.download.manager.DownloadManager2;

/**
 * Records the click, then starts downloading the game from the fragment's appUrl.
 */
final class ChannelDownloadClickListener implements View.OnClickListener {

	final ChannelDataCallback parent;

	ChannelDownloadClickListener(ChannelDataCallback callback) {
		this.parent = callback;
	}

	@Override
	public void onClick(View v) {
		parent.fragment.recordDownloadClick();
		DownloadManager2.startDownload(parent.fragment.getActivity(), parent.fragment.appUrl);
	}

}
