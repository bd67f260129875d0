/*
 * Routes a tap on a whole ad row to the item's target, first reporting the click through the
 * item's ping URL. The type switch matches the banner-image listener case for case: threads,
 * in-app web pages with login, info articles, the external browser, a game's posts page and its
 * gift tab. Every other type opens a thread.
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

final class FeedItemTapListener implements View.OnClickListener {
    final ForumThreadItem owner;
    final FeedItem item;
    
    FeedItemTapListener(ForumThreadItem owner, FeedItem item){
        this.owner = owner;
        this.item = item;
    }
    
    public void onClick(View v) {
        AdTracker.reportClick(item.clickPingUrl);
        
        switch (item.type) {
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
            // Without a context or URL the tap does nothing beyond the click report, and a failed
            // launch is printed and ignored.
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
            // Any other type still treats itemId as a thread id.
            ForumDetailActivity.startThread(owner.context, item.itemId);
        }
    }
    
}
