/*
 * Handles the response for a feed ad: once AuthProtocol reports no error, it takes a Topic out of
 * the parsed AdInfoParser and splices it into the fragment's list adapter. The impression is
 * reported and headLoaded is set before insertion, so while that flag stays set, later responses
 * insert nothing.
 */
package com.du91.mobilegameforum.home;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.ad.parser.AdInfoParser;
import com.du91.mobilegameforum.ad.report.AdTracker;
import com.du91.mobilegameforum.home.model.Topic;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.net.AuthProtocol;

final class ChoicenessAdCallback implements ResponseCallback<AdInfoParser> {

    final HomeChoicenessFragment fragment;

    ChoicenessAdCallback(HomeChoicenessFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onResult(final int statusCode, final Response<AdInfoParser> response) {
        // A non-empty error message means the request failed, and nothing is reported or inserted.
        if (!StringUtils.isEmpty(AuthProtocol.getErrorMessage(fragment.getActivity(), statusCode, response, R.string.error_protocol))) {
            return;
        }

        Topic topic = HomeChoicenessFragment.getAdTopic(response.body);
        // The ad needs a non-null topic with both message and exp present. With 10 list items it
        // lands at index 4, and with 2 items at index 2.
        if (topic != null && !StringUtils.isEmpty(topic.message) && !StringUtils.isEmpty(topic.exp) && !fragment.headLoaded) {
            AdTracker.reportImpression(topic.url);
            HomeChoicenessFragment.markHeadLoaded(fragment);
            // the ad goes into the list at a fixed position, or at the end of a shorter list
            fragment.getAdapter().getItems().add(Math.min(4, fragment.getAdapter().getItems().size()), topic);
            fragment.getAdapter().notifyDataSetChanged();
        }
    }
}
