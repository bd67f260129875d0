/*
 * Fills the forum detail ad banner from the ad request's reply. The banner is hidden first and
 * shown again only when the reply carries both an ad URL and an image. In that case an impression
 * is reported, and click and close listeners are wired with the click-census URL, the open type
 * and the target URL. Any exception during this setup is printed and ends it at that point.
 */
package com.du91.mobilegameforum.forum;

import android.view.View;

import com.du91.mobilegameforum.ad.parser.AdInfoParser;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.util.StringUtils;

final class ForumDetailAdCallback implements ResponseCallback<AdInfoParser> {

	final ForumDetailLoadTask task;
	
	ForumDetailAdCallback(ForumDetailLoadTask task) {
		this.task = task;
	}
	
	@Override
	public final void onResult(int code, Response<AdInfoParser> adResponse) {
		// Hiding up front means a null, empty or incomplete reply leaves no earlier ad on screen.
		if (this.task.fragment.adView != null) {
			this.task.fragment.adView.setVisibility(View.GONE);
		}
		AdInfoParser adInfo;
		if (adResponse != null && (adInfo = adResponse.body) != null && !adInfo.equals("")) {
			try {
				String adUrl = adResponse.body.adUrl;
				String adImage = adResponse.body.adImage;
				String pageCensusUrl = adResponse.body.pageCensusUrl;
				int openType = adResponse.body.openType;
				String clickCensusUrl = adResponse.body.clickCensusUrl;
				// Without a URL there is nothing to open, and without an image there is nothing to
				// show, so the banner stays hidden.
				if (StringUtils.isEmpty(adUrl) || StringUtils.isEmpty(adImage)) {
					if (this.task.fragment.adView != null) {
						this.task.fragment.adView.setVisibility(View.GONE);
					}
					return;
				}
				if (this.task.fragment.adView != null) {
					this.task.fragment.adView.setVisibility(View.VISIBLE);
					this.task.fragment.adImage.setRatio(7.11f);
				}
				// The impression is reported only on this path, where an image is actually set.
				AdTracker.reportImpression(pageCensusUrl);
				this.task.fragment.adImage.setSingleImage(adImage);
				this.task.fragment.adImage.setOnClickListener(new AdClickListener(this, clickCensusUrl, openType, adUrl));
				this.task.fragment.adClose.setOnClickListener(new AdCloseListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
