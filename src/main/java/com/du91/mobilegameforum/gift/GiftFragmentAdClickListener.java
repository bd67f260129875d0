/*
 * Handles a tap on the home banner. It reports a click to the URL held in adUrl, the
 * click-statistics URL from GiftFragmentAdCallback, then acts on adLink, the ad's target, using
 * the activity of the fragment reached via owner.owner.
 */
package com.du91.mobilegameforum.gift;

import android.view.View;

import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.common.WebViewActivity;
import com.du91.mobilegameforum.download.manager.DownloadManager2;

final class GiftFragmentAdClickListener implements View.OnClickListener {

    final GiftFragmentAdCallback owner;
    final String adUrl;
    final int adType;
    final String adLink;

    GiftFragmentAdClickListener(GiftFragmentAdCallback owner, String adUrl, int adType, String adLink) {
        super();
        this.owner = owner;
        this.adUrl = adUrl;
        this.adType = adType;
        this.adLink = adLink;
    }

    @Override
    public void onClick(View v) {
        // 上报点击统计
        AdTracker.reportClick(adUrl);
        // openType 6 starts a download of adLink; every other value opens it as a web page.
        if (this.adType == 6) {
            // 下载应用
            DownloadManager2.startDownload(owner.owner.fragment.getActivity(), adLink);
        } else {
            // 打开H5
            WebViewActivity.openPage(owner.owner.fragment.getActivity(), "", adLink, "1");
        }
    }
}
