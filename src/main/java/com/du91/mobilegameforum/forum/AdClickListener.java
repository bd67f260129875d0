/*
 * Handles a tap on the forum detail ad. It reports the click to AdTracker, then either starts a
 * download of the ad URL or opens that URL in the web view, depending on the ad's open type. It
 * reaches the host activity through the callback's task and fragment.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.common.WebViewActivity;
import com.du91.mobilegameforum.download.manager.DownloadManager2;

final class AdClickListener implements View.OnClickListener {

	final ForumDetailAdCallback callback;
	final String clickCensusUrl;
	final int openType;
	final String adUrl;

	AdClickListener(ForumDetailAdCallback callback, String clickCensusUrl,
			int openType, String adUrl) {
		this.callback = callback;
		this.clickCensusUrl = clickCensusUrl;
		this.openType = openType;
		this.adUrl = adUrl;
	}

	@Override
	public final void onClick(View v) {
		// The report comes before the branch, so every tap is counted whichever way the ad opens.
		AdTracker.reportClick(this.clickCensusUrl);
		// open type 6: download directly, otherwise open in the web view
		if (this.openType == 6) {
			DownloadManager2.startDownload(
					this.callback.task.fragment.getActivity(),
					this.adUrl);
		} else {
			WebViewActivity.openPage(
					this.callback.task.fragment.getActivity(), "", this.adUrl,
					"1");
		}
	}
}
