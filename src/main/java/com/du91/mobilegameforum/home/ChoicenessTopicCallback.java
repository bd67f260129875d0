/*
 * Receives an AppListParser response and, when AuthProtocol returns an empty error message, gives
 * the parsed body to the fragment's head view through setData. When an error message is present,
 * the head view keeps its previous data.
 */
package com.du91.mobilegameforum.home;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.home.parser.AppListParser;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.net.AuthProtocol;

final class ChoicenessTopicCallback implements ResponseCallback<AppListParser> {

    final HomeChoicenessFragment fragment;

    ChoicenessTopicCallback(HomeChoicenessFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onResult(int statusCode, Response<AppListParser> response) {
        // An empty error message is the only success test applied.
        if (StringUtils.isEmpty(AuthProtocol.getErrorMessage(fragment.getActivity(), statusCode, response, R.string.error_protocol))) {
            fragment.headView.setData(response.body);
        }
    }
}
