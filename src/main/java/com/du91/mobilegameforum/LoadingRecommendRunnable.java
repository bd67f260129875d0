/*
 * A Runnable that carries one LoadRecommendItem and, when run, passes it with its LoadingActivity
 * to LoadingActivity.showRecommendItem.
 */
package com.du91.mobilegameforum;

import com.du91.mobilegameforum.loadrecommend.entity.LoadRecommendItem;

final class LoadingRecommendRunnable implements Runnable {
    final LoadingActivity activity;
    final LoadRecommendItem newsItem;

    LoadingRecommendRunnable(LoadingActivity activity, LoadRecommendItem newsItem) {
        this.activity = activity;
        this.newsItem = newsItem;
    }

    @Override
    public final void run() {
        LoadingActivity.showRecommendItem(activity, newsItem);
    }
}
