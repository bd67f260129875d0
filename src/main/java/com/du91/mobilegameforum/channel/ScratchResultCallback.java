/*
 * Receives the answer to the draw request that ChannelScratchActivity.onAlreadyLoggedIn sends. It
 * dismisses the activity's loading tip, then either re-enables the start button after an error
 * toast or hands the prize to coverPrize.
 */
package com.du91.mobilegameforum.channel;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.channel.parser.ChannelRewardParser;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.net.AuthProtocol;

/**
 * The prize drawn for a scratch card; on an error only a toast is shown.
 */
final class ScratchResultCallback implements ResponseCallback<ChannelRewardParser> {

    final ChannelScratchActivity activity;

    ScratchResultCallback(ChannelScratchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int statusCode, Response<ChannelRewardParser> response) {
        activity.progressTip.dismiss();
        if (AuthProtocol.showErrorToast(activity, statusCode, response, R.string.channel_error_fail)) {
            // Found by id on the activity, because its startButton field is private. Without this,
            // the button would stay disabled after a failed draw.
            activity.findViewById(R.id.scratch_start_btn).setEnabled(true);
            return;
        }
        // On success coverPrize spends the spin and puts the prize under a fresh cover.
        activity.coverPrize(response.body);
    }
}
