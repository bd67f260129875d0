/*
 * Receives the reply to the draw request sent by loadDrawResult and puts EggFrenzyView back in its
 * idle state before the result is shown or an error toast appears.
 */
package com.du91.mobilegameforum.channel.view;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.channel.parser.ChannelRewardParser;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;

final class ChanceLoadCallback implements ResponseCallback<ChannelRewardParser> {

    final EggFrenzyView frenzyView;

    ChanceLoadCallback(EggFrenzyView frenzyView) {
        this.frenzyView = frenzyView;
    }

    @Override
    public final void onResult(int status, Response<ChannelRewardParser> response) {
        // Clearing animating lets EggHitCallback start a new hit even after a failed request. The
        // tip dismissed here is the one loadDrawResult showed.
        frenzyView.animating = false;
        frenzyView.progressTip.dismiss();
        frenzyView.showHammer();
        // The body reaches showDrawResult only when showErrorToast returns false, so a failed
        // request does not use up a chance.
        if (!AuthProtocol.showErrorToast(frenzyView.getContext(),
                status, response, R.string.error_net)) {
            frenzyView.showDrawResult(response.body);
        }
    }
}
