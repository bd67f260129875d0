/*
 * Receives the carousel response and, only when AuthProtocol yields an empty error message for the
 * status and response, hands the parsed CarouselParser to the fragment's head content view. On any
 * error message the carousel is left untouched and the method simply returns.
 */
package com.du91.mobilegameforum.home;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.home.parser.CarouselParser;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.net.AuthProtocol;

final class ChoicenessBannerCallback implements ResponseCallback<CarouselParser> {

    final HomeChoicenessFragment fragment;

    ChoicenessBannerCallback(HomeChoicenessFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onResult(int statusCode, Response<CarouselParser> response) {
        // An empty message is the success signal here; the message text itself is not used.
        if (StringUtils.isEmpty(AuthProtocol.getErrorMessage(fragment.getActivity(), statusCode, response, R.string.error_protocol))) {
            fragment.headContentView.bindCarousels(response.body);
        }
    }
}
