/*
 * Opens the search-type popup directly below the type label when that label is tapped.
 */
package com.du91.mobilegameforum.search;

import android.view.View;

final class TypeDropdownListener implements View.OnClickListener {
    final SearchActivity activity;

    TypeDropdownListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.typePopup.showAsDropDown(activity.typeText);
    }
}
