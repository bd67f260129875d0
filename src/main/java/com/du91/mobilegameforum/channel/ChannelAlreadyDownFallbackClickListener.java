/*
 * Click handler for the action button, set by ChannelDataCallback when app info should be shown
 * but the response has no app, package name or URL; it only shows the already-downloaded toast.
 */
package com.du91.mobilegameforum.channel;

import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.ToastUtils;

final class ChannelAlreadyDownFallbackClickListener implements View.OnClickListener {

	final ChannelDataCallback parent;

	ChannelAlreadyDownFallbackClickListener(ChannelDataCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {	// 游戏已下载
		ToastUtils.show(parent.fragment.getActivity(), R.string.channel_already_down);
	}

}
