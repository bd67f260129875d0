/*
 * Passes a long-pressed thread favorite to the holder's callback, if one is set.
 */
package com.du91.mobilegameforum.myfavorite.holder;

import android.view.View;

import com.du91.mobilegameforum.myfavorite.model.FavoriteItem;

final class ThreadFavoriteLongClickListener implements View.OnLongClickListener {
    final ThreadFavoriteHolder holder;
    private FavoriteItem item;

    public ThreadFavoriteLongClickListener(ThreadFavoriteHolder holder,
                                           FavoriteItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLongClick(View v) {
        // The callback is read from the holder at press time; without one, false lets the long
        // press go unhandled.
        if (holder.listener != null) {
            holder.listener.onValue(item);
            return true;
        } else {
            return false;
        }
    }
}
