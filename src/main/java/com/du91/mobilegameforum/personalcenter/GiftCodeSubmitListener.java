/*
 * Starts gift code redemption once a code is entered. It shows a progress tip on the fragment and
 * then sends an ActivityCodeRequest. GiftCodeResultCallback receives the result and dismisses that
 * same tip.
 */
package com.du91.mobilegameforum.personalcenter;

import com.du91.mobilegameforum.gift.api.ActivityCodeRequest;
import com.du91.mobilegameforum.view.ProgressTip;
import com.du91.mobilegameforum.view.dialog.CodeEnteredListener;

/**
 * 礼品码输入监听器.
 */
final class GiftCodeSubmitListener implements CodeEnteredListener {
    final PersonalcenterFragment fragment;

    GiftCodeSubmitListener(PersonalcenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCodeEntered(String code) {
        // Created lazily and kept on the fragment, so later submissions and the result callback
        // share one instance.
        if (fragment.progressTip == null) {
            fragment.progressTip = new ProgressTip(fragment.getActivity(), (byte) 0);
        }
        fragment.progressTip.show();
        ActivityCodeRequest.newInstance(fragment.getActivity(), code).execute(
                new GiftCodeResultCallback(this));
    }
}
