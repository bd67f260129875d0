package com.du91.mobilegameforum.home.listitem;

import android.view.View;

import com.du91.mobilegameforum.abs.BaseModel;
import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.home.action.ActionRouter;

/**
 * Image click of a generic ad. The FeedItem goes to ActionRouter.openModel as a BaseModel, and no
 * click ping is reported.
 */
final class AdClickListener implements View.OnClickListener {
    final FeedItem item;
    final NewIndexItemHolder holder;

    AdClickListener(NewIndexItemHolder holder, FeedItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        ActionRouter.openModel(holder.context, (BaseModel) item);
    }
}
