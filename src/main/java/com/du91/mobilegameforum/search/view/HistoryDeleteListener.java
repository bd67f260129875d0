/*
 * Clears the stored search history and hides the header's history section, leaving the entry views
 * already added inside it.
 */
package com.du91.mobilegameforum.search.view;

import android.view.View;

import com.du91.mobilegameforum.common.AppSettings;

final class HistoryDeleteListener implements android.view.View.OnClickListener {
    final SearchHeaderView header;
    HistoryDeleteListener(SearchHeaderView header) {
        this.header = header;
    }
    @Override
    public final void onClick(View v) {
        AppSettings.clearSearchHistory();
        header.historyLayout.setVisibility(View.GONE);
    }
}
