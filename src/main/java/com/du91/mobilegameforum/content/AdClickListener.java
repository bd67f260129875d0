/*
 * Click handler for the content page's ad image. It reports the click to the tracking URL first,
 * then either starts a download or opens a page.
 */
package com.du91.mobilegameforum.content;

import android.view.View;

import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.common.WebViewActivity;
import com.du91.mobilegameforum.download.manager.DownloadManager2;

final class AdClickListener implements View.OnClickListener {
	
	final AdResponseListener owner;
	final String clickCensusUrl;
	final int adType;
	final String adTitle;
	
	AdClickListener(AdResponseListener owner, String clickCensusUrl, //
			int adType, String adTitle){
		this.owner = owner;
		this.clickCensusUrl = clickCensusUrl;
		this.adType = adType;
		this.adTitle = adTitle;
	}
	
@Override
public final void onClick(View v) {
	
	AdTracker.reportClick(clickCensusUrl);
	// openType 6 takes the download branch, and any other value opens the link in WebViewActivity.
	// AdResponseListener passes the ad URL as adTitle, so both branches act on that URL.
	if (adType == 6) {
		DownloadManager2.startDownload(owner.task.activity, adTitle);
	} else {
		WebViewActivity.openPage(owner.task.activity, "", adTitle,
				"1");
	}
}
};
