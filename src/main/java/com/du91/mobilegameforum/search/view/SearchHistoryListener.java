/*
 * Callback that receives the keyword of a clicked search-history entry.
 */
package com.du91.mobilegameforum.search.view;

public interface SearchHistoryListener {
    void onHistoryClick(String keyword);
}
