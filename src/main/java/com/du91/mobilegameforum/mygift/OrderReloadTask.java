package com.du91.mobilegameforum.mygift;

/**
 * Redraws GiftOrderedFragment's list when run; onGifts posts it after filling the adapter.
 */
final class OrderReloadTask implements Runnable {
    final GiftOrderedFragment fragment;
    OrderReloadTask(GiftOrderedFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        fragment.listController.notifyDataChanged();
    }
}
