/*
 * Handles the prize panel's button. It always returns to the egg layout; when the result's type is
 * 3, it also opens FillInfoDialog with activityId and the prize name.
 */
package com.du91.mobilegameforum.channel.view;

import android.view.View;

import com.du91.mobilegameforum.channel.parser.ChannelRewardParser;

final class ResultButtonListener implements View.OnClickListener {
    final EggFrenzyView frenzyView;
    final ChannelRewardParser result;

    ResultButtonListener(EggFrenzyView frenzyView, ChannelRewardParser result) {
        this.frenzyView = frenzyView;
        this.result = result;
    }

    @Override
    public final void onClick(View v) {
        frenzyView.showPlayLayout();
        // Any other type needs no further step here.
        if (result.type == 3) {
            FillInfoDialog dialog = new FillInfoDialog(frenzyView
                    .getContext(), frenzyView.activityId, result.name);
            dialog.show();
        }
    }
}
