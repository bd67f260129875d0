/*
 * Refresh callback for GiftOrderedFragment's list: each call asks GiftReminderStore for the stored
 * gift ids, passing the fragment as the callback that receives them.
 */
package com.du91.mobilegameforum.mygift;

import com.du91.mobilegameforum.abs.SimpleCallback;
import com.du91.mobilegameforum.store.ad.GiftReminderStore;

final class OrderLoadListener implements SimpleCallback {
    
    final GiftOrderedFragment fragment;
    OrderLoadListener(GiftOrderedFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void call() {
        GiftReminderStore.getInstance().loadGiftIds(fragment.getActivity(), fragment);
    }
}
