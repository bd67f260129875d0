/*
 * Receives the reply to the ad request and sets up the content page's ad. It hides the area,
 * checks that both a link and an image exist, then shows the area, reports an impression and
 * installs the click and close handlers. The activity is reached through the task, and both
 * handlers keep this listener as their owner.
 */
package com.du91.mobilegameforum.content;

import android.view.View;

import com.du91.mobilegameforum.ad.parser.AdInfoParser;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.StringUtils;

final class AdResponseListener implements
ResponseCallback<AdInfoParser> {
	
	final AdLoadTask task;
	AdResponseListener(AdLoadTask task){
		this.task = task;
	}

	@Override
	public final void onResult(int rescode,
			Response<AdInfoParser> response) {

		// Hidden first, so a failed or empty reply leaves no stale ad on screen.
		if (task.activity.adView != null) {
			task.activity.adView.setVisibility(View.GONE);
		}
		
		if (response != null && response.body != null && !response.body.equals("")) {

			try {
				String adUrl = "";
				String adImage = "";
				String pageCensusUrl = "";
				int adType;
				String clickCensusUrl;
				
				adUrl = response.body.adUrl;
				adImage = response.body.adImage;
				pageCensusUrl = response.body.pageCensusUrl;
				adType = response.body.openType;
				clickCensusUrl = response.body.clickCensusUrl;
				
				// Both the link and the image are required; if either is missing, the area stays
				// hidden and nothing is reported.
				if(StringUtils.isEmpty(adUrl) || StringUtils.isEmpty(adImage)) {
					if (task.activity.adView != null) {
						task.activity.adView.setVisibility(View.GONE);
					}
					return;
				}
				
				if (task.activity.adView != null) {
					task.activity.adView.setVisibility(View.VISIBLE);
					task.activity.adImage.setRatio(7.11f);
				}
				
				// The impression is reported only once an ad is actually going to be shown.
				AdTracker.reportImpression(pageCensusUrl);
				task.activity.adImage.setSingleImage(adImage);
				
				task.activity.adImage.setOnClickListener(new AdClickListener(this, clickCensusUrl, //
						adType, adUrl));
				
				task.activity.adClose.setOnClickListener(new AdCloseListener(this));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
		}
	}

	
}
