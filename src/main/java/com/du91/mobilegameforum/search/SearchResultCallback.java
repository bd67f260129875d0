/*
 * Receives the new-games reply for the search header. When showErrorToast returns false, the reply
 * body's newGames are passed to the activity's header view. Otherwise the header is left
 * unchanged, and the failure message uses the load_failed string.
 */
package com.du91.mobilegameforum.search;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.net.AuthProtocol;
import com.du91.mobilegameforum.search.parser.SearchAdParser;

final class SearchResultCallback implements ResponseCallback<SearchAdParser> {
    final SearchActivity activity;

    SearchResultCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int taskId, Response<SearchAdParser> response) {
        if (!AuthProtocol.showErrorToast(this.activity, taskId, response, R.string.load_failed)) {
            activity.headerView.showNewGames(response.body.newGames);
        }
    }
}
