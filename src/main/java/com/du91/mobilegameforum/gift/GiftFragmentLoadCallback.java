/*
 * Receives the gift home response for a GiftFragment, stores the body in giftData and triggers
 * onGiftDataLoaded.
 */
package com.du91.mobilegameforum.gift;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.gift.response.GiftHomeResponse;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;

final class GiftFragmentLoadCallback implements ResponseCallback<GiftHomeResponse> {
    final GiftFragment fragment;

    GiftFragmentLoadCallback(GiftFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onResult(int statusCode, Response<GiftHomeResponse> response) {
        // AuthProtocol.showError reports errors on the loading view. When it returns false the
        // body is stored; a null body leaves the loading state up because onGiftDataLoaded ignores
        // a null giftData.
        if (!AuthProtocol.showError(fragment.loadingView, statusCode, response, R.string.error_net)) {
            this.fragment.giftData = response.body;
            this.fragment.onGiftDataLoaded();
        }
    }
}
