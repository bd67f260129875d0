/*
 * Forwards a click on one history entry to the header's SearchHistoryListener, passing that
 * entry's keyword.
 */
package com.du91.mobilegameforum.search.view;

import android.view.View;

final class HistoryItemListener implements android.view.View.OnClickListener {
    final SearchHeaderView header;
    private String keyword;

    public HistoryItemListener(SearchHeaderView header, String keyword) {
        this.header = header;
        this.keyword = keyword;
    }

    @Override
    public final void onClick(View v) {
        // The listener is read at click time, so one set later still gets the keyword; with none
        // set, nothing happens.
        if (header.historyListener != null) {
            header.historyListener.onHistoryClick(keyword);
        }
    }
}
