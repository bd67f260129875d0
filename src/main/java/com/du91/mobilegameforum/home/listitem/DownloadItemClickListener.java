/*
 * Handles the operate-button click of a download ad. When the holder has a context and the ad has
 * a URL, it reports the click ping, opens the URL with an ACTION_VIEW intent, then raises the
 * in-memory download count on the ad's detail and rewrites the holder's adsGameNum text. It works
 * on NewIndexItemHolder's package-visible context and adsGameNum fields.
 */
package com.du91.mobilegameforum.home.listitem;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.ad.model.FeedGameExtra;
import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.util.NumberFormatter;

final class DownloadItemClickListener implements View.OnClickListener {
    final FeedItem item;
    final NewIndexItemHolder holder;

    DownloadItemClickListener(NewIndexItemHolder holder, FeedItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Without a context or a URL the click does nothing, not even the ping.
        if (holder.context != null && !StringUtils.isEmpty(item.url)) {
            AdTracker.reportClick(item.clickPingUrl);
            // A failed parse, or no activity for the URI, is printed, and the count below is
            // left as it is.
            try {
                Uri uri = Uri.parse(item.url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                holder.context.startActivity(intent);
            } catch (Exception e) {
               e.printStackTrace();
               return;
            }
            FeedGameExtra extra = item.detail;
            if (extra != null) {
                // Only the local count changes: for example, 999 becomes 1000, goes through
                // NumberFormatter.formatCount, and is put into the R.string.game_num template
                // shown in adsGameNum.
                extra.downloadCount++;
            }
            item.detail = extra;
            if (extra == null) {
                return;
            }

            String numText = String.format(holder.context.getString(R.string.game_num),
                    NumberFormatter.formatCount(holder.context, extra.downloadCount));

            holder.adsGameNum.setText(numText);
        }
    }
}
