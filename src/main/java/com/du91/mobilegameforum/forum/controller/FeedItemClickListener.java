/*
 * Opens the target of an ad feed item when its banner image is tapped. Each click is first
 * reported through the item's click ping URL. The item's type then picks a destination: a forum
 * thread, an in-app web page with login, an info article, the external browser, a game's posts
 * page or its gift tab. Any type not listed falls back to opening itemId as a thread.
 */
package com.du91.mobilegameforum.forum.controller;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.common.WebViewActivity;
import com.du91.mobilegameforum.forum.ForumDetailActivity;
import com.du91.mobilegameforum.forum.ForumInfoActivity;
import com.du91.mobilegameforum.info.InfoDetailActivity;
import com.du91.mobilegameforum.lib.util.StringUtils;

final class FeedItemClickListener implements View.OnClickListener {
    final ForumThreadItem owner;
    final FeedItem item;
    
    FeedItemClickListener(ForumThreadItem owner, FeedItem item){
        this.owner = owner;
        this.item = item;
    }
    
    public void onClick(View v) {
        // The click is reported before routing, so it is counted even if the browser branch later
        // fails to start anything.
        AdTracker.reportClick(item.clickPingUrl);
        
        switch(item.type) {
        case Thread:
            ForumDetailActivity.startThread(owner.context, item.itemId);
            break;
        case Web:
            WebViewActivity.openPageWithLogin(owner.context, item.subject, item.url, "1",true);
            break;
        case Info:
            InfoDetailActivity.start(owner.context, item.itemId);
            break;
        case Browser:
            // The browser branch needs both a context and a non-empty URL; without them the tap
            // only reports the click. Failures while starting the activity, for example when no
            // app can handle the URI, are printed and swallowed.
            if (owner.context != null && !StringUtils.isEmpty(item.url)) {
                try {
                    Uri uri = Uri.parse(item.url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    owner.context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        case GameInfo:
            ForumInfoActivity.startUserPosts(owner.context, item.itemId);
            break;
        case GameGift:
            ForumInfoActivity.startForumGiftTab(owner.context, item.itemId);
            break;
        default:
            ForumDetailActivity.startThread(owner.context, item.itemId);
        }
    }
    
}
