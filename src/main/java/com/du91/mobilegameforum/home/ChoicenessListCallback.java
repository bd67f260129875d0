/*
 * Receives a BannerListParser response and, when AuthProtocol reports no error message, passes the
 * parsed body to the fragment's head content view as its home data. When an error message is
 * present, the existing head content stays as it was.
 */
package com.du91.mobilegameforum.home;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.ad.parser.BannerListParser;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.net.AuthProtocol;

final class ChoicenessListCallback implements ResponseCallback<BannerListParser> {

    final HomeChoicenessFragment fragment;

    ChoicenessListCallback(HomeChoicenessFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onResult(int statusCode, Response<BannerListParser> response) {
        // Only the emptiness of the message decides success; the status code is not checked
        // separately.
        if (StringUtils.isEmpty(AuthProtocol.getErrorMessage(fragment.getActivity(), statusCode, response, R.string.error_protocol))) {
            fragment.headContentView.bindHomeData(response.body);
        }
    }
}
