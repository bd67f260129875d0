/*
 * Shows the clear button while the search box holds any text and hides it once the box is empty.
 */
package com.du91.mobilegameforum.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class KeywordTextWatcher implements TextWatcher {
    final SearchActivity activity;

    KeywordTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable.length() > 0) {
            activity.clearButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space in the layout, so the views around it do not move
            // when it hides.
            activity.clearButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
