/*
 * Receives an AdInfoParser response and, when AuthProtocol reports no error message for it, binds
 * the parsed body as the banner ad of the fragment's head content view. On error nothing in the
 * fragment changes.
 */
package com.du91.mobilegameforum.home;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.ad.parser.AdInfoParser;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.net.AuthProtocol;

final class ChoicenessGameCallback implements ResponseCallback<AdInfoParser> {

    final HomeChoicenessFragment fragment;

    ChoicenessGameCallback(HomeChoicenessFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onResult(int statusCode, Response<AdInfoParser> response) {
        // Success is judged only by the emptiness of the returned error message.
        if (StringUtils.isEmpty(AuthProtocol.getErrorMessage(fragment.getActivity(), statusCode, response, R.string.error_protocol))) {
            fragment.headContentView.bindBannerAd(response.body);
        }
    }
}
