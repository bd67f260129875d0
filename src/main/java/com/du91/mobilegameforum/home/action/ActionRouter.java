/*
 * Turns a tapped feed entry, post or announcement into navigation. Each link type does one of
 * three things: it starts an in-app detail screen, opens a page in the in-app web view, or hands a
 * URL to the system as an ACTION_VIEW intent. openModel checks the model's runtime class, reads
 * the id and URL from that class's own fields, and passes FeedItem instances on to openItem.
 * Clicks are reported only on the FeedItem path, inside openItem.
 */
package com.du91.mobilegameforum.home.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.abs.BaseModel;
import com.du91.mobilegameforum.common.WebViewActivity;
import com.du91.mobilegameforum.forum.ForumDetailActivity;
import com.du91.mobilegameforum.forum.ForumInfoActivity;
import com.du91.mobilegameforum.gift.GiftDetailActivity;
import com.du91.mobilegameforum.home.model.Announcement;
import com.du91.mobilegameforum.home.model.Post;
import com.du91.mobilegameforum.info.InfoDetailActivity;
import com.du91.mobilegameforum.lib.util.StringUtils;

/**
 * Open detail according to type and url
 */
public final class ActionRouter {

    /**
     * A null item returns before anything is reported. Otherwise the click ping is sent first, so
     * every non-null item is counted, even a Shop item that opens no screen.
     */
    public static void openItem(Context context, FeedItem feedItem) {
        if (feedItem == null) {
            return;
        }

        AdTracker.reportClick(feedItem.clickPingUrl);

        // Types with no case of their own fall to default and open as a forum thread, with itemId
        // as the thread id.
        switch (feedItem.type) {
            case Thread:
                ForumDetailActivity.startThread(context, feedItem.itemId);
                break;
            case Gift:
                GiftDetailActivity.start(context, feedItem.itemId, feedItem.subject);
                break;
            case Info:
                InfoDetailActivity.start(context, feedItem.itemId);
                break;
            case Shop:
                break;
            case Web:
                WebViewActivity.openPageWithLogin(context, feedItem.subject, feedItem.url, "1", true);
                break;
            // Download and Browser behave the same way. A non-empty URL goes to the system as
            // ACTION_VIEW, and a failure such as no app able to handle it is printed and ignored,
            // so the tap simply does nothing.
            case Download:
                if (!StringUtils.isEmpty(feedItem.url)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(feedItem.url));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case Browser:
                if (!StringUtils.isEmpty(feedItem.url)) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(feedItem.url));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case GameInfo:
                ForumInfoActivity.startUserPosts(context, feedItem.itemId);
                break;
            case GameGift:
                ForumInfoActivity.startForumUserGiftTab(context, 0, 0, feedItem.itemId);
                break;
            default:
                ForumDetailActivity.startThread(context, feedItem.itemId);
                break;
        }

    }

    /**
     * Dispatches on the runtime class, and a null model or any other subclass matches no branch
     * and does nothing. The Post and Announcement switches have no default, so link types they do
     * not list open nothing, and neither branch reports a click.
     */
    public static void openModel(Context context, BaseModel model) {
        if (model instanceof Post) {
            Post post = (Post) model;

            // Posts use id for every in-app screen and url for web, download and browser links.
            switch (post.linkType) {
                case Thread:
                    ForumDetailActivity.startThread(context, post.id);
                    break;
                case Gift:
                    GiftDetailActivity.start(context, post.id, post.subject);
                    break;
                case Info:
                    InfoDetailActivity.start(context, post.id);
                    break;
                case Web:
                    WebViewActivity.openPageWithLogin(context, post.subject, post.url, "1", true);
                    break;
                case Download:
                    if (!StringUtils.isEmpty(post.url)) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(post.url));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case Browser:
                    if (!StringUtils.isEmpty(post.url)) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(post.url));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case GameInfo:
                    ForumInfoActivity.startUserPosts(context, post.id);
                    break;
                case GameGift:
                    ForumInfoActivity.startForumUserGiftTab(context, 0, 0, post.id);
                    break;
            }
        } else if (model instanceof FeedItem) {
            // Feed items reuse openItem, so they get its click report and its thread fallback for
            // unlisted types.
            openItem(context, (FeedItem) model);
        } else if (model instanceof Announcement) {
            Announcement announcement = (Announcement) model;

            // Announcements carry their link URL in message rather than a url field. They use tid
            // for the thread, gift and info screens but id for the two game screens.
            switch (announcement.linkType) {
                case Thread:
                    ForumDetailActivity.startThread(context, announcement.tid);
                    break;
                case Gift:
                    GiftDetailActivity.start(context, announcement.tid, announcement.subject);
                    break;
                case Info:
                    InfoDetailActivity.start(context, announcement.tid);
                    break;
                case Web:
                    WebViewActivity.openPageWithLogin(context, announcement.subject, announcement.message, "1", true);
                    break;
                case Download:
                    if (!StringUtils.isEmpty(announcement.message)) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(announcement.message));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case Browser:
                    if (!StringUtils.isEmpty(announcement.message)) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(announcement.message));
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case GameInfo:
                    ForumInfoActivity.startUserPosts(context, announcement.id);
                    break;
                case GameGift:
                    ForumInfoActivity.startForumUserGiftTab(context, 0, 0, announcement.id);
                    break;
            }
        }
    }

}
