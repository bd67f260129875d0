/*
 * Posted by GiftFragment only on first run; when run, it requests ad info for the fragment's
 * activity and hands the response to a GiftFragmentAdCallback tied to this task.
 */
package com.du91.mobilegameforum.gift;

import com.du91.mobilegameforum.ad.request.AdInfoRequest;

final class GiftFragmentAdTask implements Runnable {
    final GiftFragment fragment;

    GiftFragmentAdTask(GiftFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AdInfoRequest req = AdInfoRequest.create(this.fragment.getActivity(), 1);
        req.execute(new GiftFragmentAdCallback(this));
    }
}
