/*
 * Operate-button click of a plain gift row (HomeItem kind 1). It opens GiftDetailActivity with the
 * GiftInfo's id and title through the holder's context, and reports no click ping.
 */
package com.du91.mobilegameforum.home.listitem;

import android.view.View;

import com.du91.mobilegameforum.gift.GiftDetailActivity;
import com.du91.mobilegameforum.home.model.GiftInfo;

final class GiftButtonClickListener implements View.OnClickListener {

    final GiftInfo info;
    final NewIndexItemHolder holder;

    GiftButtonClickListener(NewIndexItemHolder holder, GiftInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        GiftDetailActivity.start(holder.context, info.id, info.title);
    }
}
