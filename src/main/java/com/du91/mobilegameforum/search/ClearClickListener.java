/*
 * Empties the search box when the clear button is clicked; KeywordTextWatcher then hides the
 * button because the text is now empty.
 */
package com.du91.mobilegameforum.search;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
    final SearchActivity activity;

    ClearClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.searchText.setText("");
    }
}
