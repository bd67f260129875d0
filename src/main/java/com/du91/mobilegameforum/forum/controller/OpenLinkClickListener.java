/*
 * Click handler for a feed ad row in a thread list. It acts only when the thread item has a
 * context and the feed item has a non-empty url. It first reports the click ping, then opens the
 * url with a VIEW intent. After a successful launch it raises the game's download count by one and
 * rewrites the count label.
 */
package com.du91.mobilegameforum.forum.controller;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.ad.model.FeedGameExtra;
import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.util.NumberFormatter;

final class OpenLinkClickListener implements View.OnClickListener
{
    final ForumThreadItem controller;
    final FeedItem        item;

    OpenLinkClickListener(ForumThreadItem controller2, FeedItem feedItem)
    {
        controller = controller2;
        item = feedItem;
    }

    @Override
    public final void onClick(View view)
    {
        if (controller.context != null && !StringUtils.isEmpty(item.url))
        {
            // The ping is sent before the launch, so it is counted even when the launch then
            // fails.
            AdTracker.reportClick(item.clickPingUrl);
            // Any exception from parsing or launching is caught, and the count is then left as it
            // is.
            try {
                Uri uri = Uri.parse(item.url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                controller.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            FeedGameExtra detail = item.detail;
            if (detail != null)
            {
                detail.downloadCount++;
            }
            item.detail = detail;
            if (detail != null)
            {
                // Example: downloadCount 999 becomes 1000, and the label shows the game_num string
                // filled with NumberFormatter's rounded form of 1000.
                String text = String.format(controller.context.getString(R.string.game_num),
                            NumberFormatter.formatCountRounded(controller.context, detail.downloadCount));
                controller.num.setText(text);
            }
        }
    }
}
