/*
 * Refreshes only the remaining spin count. On success it stores the server's hdCount in
 * remainCount, updates the count text, and enables the spin button only when the count is
 * positive; on error it finishes the activity.
 */
package com.du91.mobilegameforum.channel;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.channel.parser.ChannelSummaryParser;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;

final class RemainCountCallback implements ResponseCallback<ChannelSummaryParser> {

	final ChannelTurntableFragment fragment;

	RemainCountCallback(ChannelTurntableFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(int statusCode,
			Response<ChannelSummaryParser> response) {
		// A detached fragment has no activity to toast into, finish or read strings from, so the
		// callback stops here.
		if (fragment.getActivity() == null) {
			return;
		}
		if (AuthProtocol
				.showErrorToast(fragment.getActivity(), statusCode, response, R.string.load_failed)) {
			fragment.getActivity().finish();
			return;
		}

		ChannelSummaryParser parser = response.body;
		fragment.remainCount = parser.hdCount;
		fragment.remainCountText.setText(String.format(fragment.getString(R.string.count_remain), fragment.remainCount));

		if (fragment.remainCount > 0) {
			fragment.spinButton.setOnClickListener(fragment);
		} else {
			fragment.spinButton.setOnClickListener(null);
		}
	}

}
