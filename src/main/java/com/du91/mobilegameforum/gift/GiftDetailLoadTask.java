/*
 * When run, requests ad info for the gift detail activity and routes the response to a
 * GiftDetailAdCallback, which reaches the activity back through this task.
 */
package com.du91.mobilegameforum.gift;

import com.du91.mobilegameforum.ad.request.AdInfoRequest;

final class GiftDetailLoadTask implements Runnable {
    final GiftDetailActivity activity;

    GiftDetailLoadTask(GiftDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {
        AdInfoRequest req = AdInfoRequest.create(this.activity, 1);
        req.execute(new GiftDetailAdCallback(this));
    }
}
