/*
 * Head-view controller for HomeHeadContentView whose adapter is a HomeHeadContentAdapter, built
 * from the content view's context and its adHeight.
 */
package com.du91.mobilegameforum.home.view;

import android.content.Context;

import com.du91.mobilegameforum.abs.AbsHeadAdapter;
import com.du91.mobilegameforum.abs.HeadViewController;
import com.du91.mobilegameforum.home.adapter.HomeHeadContentAdapter;

final class HomeHeadContentController extends HeadViewController {
    final HomeHeadContentView contentView;

    HomeHeadContentController(HomeHeadContentView contentView, Context context) {
        super(context);
        this.contentView = contentView;
    }

    @Override
    protected final AbsHeadAdapter createAdapter() {
        // adHeight is read each time the adapter is created, so its value at that moment is what
        // the adapter gets.
        return new HomeHeadContentAdapter(contentView.getContext(), contentView.adHeight);
    }
}
