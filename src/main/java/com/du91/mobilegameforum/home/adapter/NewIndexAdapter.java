/*
 * Builds the single-page home index list. One request ignores the page index, and parsing merges
 * posts, the promotion, the download banner and ads from a HomeParser into HomeItem rows drawn by
 * NewIndexItemHolder.
 */
package com.du91.mobilegameforum.home.adapter;

import android.content.Context;

import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.abs.LoadAdapter;
import com.du91.mobilegameforum.abs.ViewFactory;
import com.du91.mobilegameforum.home.listitem.NewIndexItemHolder;
import com.du91.mobilegameforum.home.model.BannerItem;
import com.du91.mobilegameforum.home.model.GiftInfo;
import com.du91.mobilegameforum.home.model.HomeItem;
import com.du91.mobilegameforum.home.model.Post;
import com.du91.mobilegameforum.home.parser.HomeParser;
import com.du91.mobilegameforum.home.request.ForumNewIndexRequest;
import com.du91.mobilegameforum.lib.request.Requester;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewIndexAdapter extends LoadAdapter {

    public NewIndexAdapter(Context context) {
        super(context);
    }

    @Override
    public final ViewFactory<HomeItem> createViewHolder() {
        return new NewIndexItemHolder();
    }

    @Override
    public final Requester createRequest(int pageIndex) {
        return ForumNewIndexRequest.create(context);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final List parseData(Object result) {
        HomeParser response = (HomeParser) result;
        List<HomeItem> list = new ArrayList<HomeItem>();
        // posts
        List<Post> posts = response.posts;
        // Each post keeps its position i. Posts and ads are read without null checks, so the
        // parser must supply both lists, even if they are empty.
        for (int i = 0; i < posts.size(); i++) {
            list.add(HomeItem.ofPost(posts.get(i), i));
        }
        // promotion
        GiftInfo promotion = response.promotion;
        if (promotion != null) {
            list.add(HomeItem.ofPromotion(promotion));
        }
        // banner
        BannerItem download = response.download;
        if (download != null) {
            list.add(HomeItem.ofDownload(download));
        }
        // ad
        List<FeedItem> ads = response.ads;
        for (int i = 0; i < ads.size(); i++) {
            FeedItem ad = ads.get(i);
            // Ads with display order 2 or below are dropped; order 3 and up are kept, and that
            // order is passed to the item.
            if (ad.displayOrder > 2)
                list.add(HomeItem.ofAd(ad, ad.displayOrder));
        }

        // Rows follow HomeItem's natural ordering, so the order of appending above does not decide
        // the display order.
        Collections.sort(list);

        // The dismissed flag goes on the first row after sorting, not on the first row appended.
        if (list.size() > 0)
            list.get(0).dismissed = true;

        return list;
    }

    @Override
    public final boolean hasMore(Object result) {
        return false;
    }

}
