/*
 * Opens a game ad's URL in an external app when its row is tapped, then raises the locally held
 * download count and redraws it. The click is reported only when a context and a URL exist, and a
 * failed launch returns before the count changes.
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

final class GameDownloadClickListener implements View.OnClickListener {
    final ForumThreadItem owner;
    final FeedItem item;
    
    GameDownloadClickListener(ForumThreadItem owner, FeedItem item){
        this.owner = owner;
        this.item = item;
    }
    
    public void onClick(View v) {
        // A missing context or an empty URL ignores the tap completely, without even reporting the
        // click.
        if (owner.context != null && !StringUtils.isEmpty(item.url)) {
            AdTracker.reportClick(item.clickPingUrl);
            try {
                Uri uri = Uri.parse(item.url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                owner.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // Returning here leaves the count unchanged when no activity could be started.
                return;
            }


            // The count grows locally once the intent has started; e.g. 9999 becomes 10000
            // before rounded formatting. It is written to owner.num, the count view from the most
            // recent game bind.
            final FeedGameExtra extra = item.detail;
            if (extra != null) {
                extra.downloadCount++;
            }
            // Writes back the same object; the increment has already changed item.detail in place.
            item.detail = extra;
            if (extra != null) {
                String string = String.format(owner.context.getString(R.string.game_num), NumberFormatter.formatCountRounded(owner.context, extra.downloadCount));
                owner.num.setText(string);
            }

        }
    }
    
}
