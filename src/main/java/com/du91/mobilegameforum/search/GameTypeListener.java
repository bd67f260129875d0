/*
 * Handles the game choice in the search-type popup: it closes the popup, relabels the type text
 * and sets searchGame, which the next search reads to pick the forum adapter.
 */
package com.du91.mobilegameforum.search;

import android.view.View;

import com.du91.mobilegameforum.R;

final class GameTypeListener implements View.OnClickListener {
    final SearchActivity activity;

    GameTypeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.typePopup.dismiss();
        activity.typeText.setText(R.string.search_game);
        activity.searchGame = true;
    }
}
