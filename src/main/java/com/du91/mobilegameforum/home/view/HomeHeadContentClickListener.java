/*
 * Click handler for the banner ad of a HomeHeadContentView. Each click first reports the ad's
 * click-census URL, then either starts a download or opens the ad page in a WebViewActivity,
 * depending on the ad's openType. The constructor also wires the close button to a
 * HideAdClickListener that hides the same banner.
 */
package com.du91.mobilegameforum.home.view;

import android.view.View;

import com.du91.mobilegameforum.ad.parser.AdInfoParser;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.common.WebViewActivity;
import com.du91.mobilegameforum.download.manager.DownloadManager2;

final class HomeHeadContentClickListener implements View.OnClickListener {
    final HomeHeadContentView contentView;

    final AdInfoParser item;

    HomeHeadContentClickListener(HomeHeadContentView contentView, AdInfoParser item) {
        this.contentView = contentView;
        this.item = item;
        // Wiring the close view here means the banner can be dismissed before it is ever clicked.
        contentView.adCloseView.setOnClickListener(new HideAdClickListener(this));
    }

    @Override
    public final void onClick(View view) {
        AdTracker.reportClick(this.item.clickCensusUrl);
        // openType 6 sends adUrl to the download manager; any other value opens adUrl in the web
        // view, titled with the ad's title.
        if (item.openType == 6) {
            DownloadManager2.startDownload(contentView.getContext(), item.adUrl);
        } else {
            WebViewActivity.openPage(contentView.getContext(), item.title, item.adUrl, "1");
        }
        // The close view's hide listener is set again after the ad itself has been clicked.
        contentView.adCloseView.setOnClickListener(new HideAdClickListener(this));
    }
}
