/*
 * Row click of a generic ad: the FeedItem, cast to BaseModel, is handed with the holder's context
 * to ActionRouter.openModel, and no click ping is reported for it.
 */
package com.du91.mobilegameforum.home.listitem;

import android.view.View;

import com.du91.mobilegameforum.abs.BaseModel;
import com.du91.mobilegameforum.ad.model.FeedItem;
import com.du91.mobilegameforum.home.action.ActionRouter;

final class AdViewClickListener implements View.OnClickListener {
    final FeedItem item;
    final NewIndexItemHolder holder;

    AdViewClickListener(NewIndexItemHolder holder, FeedItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        ActionRouter.openModel(holder.context, (BaseModel) item);
    }
}
