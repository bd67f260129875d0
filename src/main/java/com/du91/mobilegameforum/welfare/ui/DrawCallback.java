/*
 * Login callback for the draw button that sends the activity's draw request behind a progress tip.
 * A fresh login takes the same path as an existing one.
 */
package com.du91.mobilegameforum.welfare.ui;

import com.du91.mobilegameforum.util.LoginCallback;
import com.du91.mobilegameforum.welfare.WelfareTaskFragment;
import com.du91.mobilegameforum.welfare.request.IntegralActiveRequest;

final class DrawCallback implements LoginCallback {
    final DrawClickListener owner;
    @Override
    public final void onAlreadyLoggedIn() {
        owner.owner.progressTip.show();

        IntegralActiveRequest.create(owner.owner.context,
                owner.owner.activity.actId,
                owner.owner.activity.pageName)
                .execute(new TaskRequestCallback(owner.owner));

        // The reload goes out right after the request starts, before its reply arrives.
        // TaskRequestCallback later dismisses the progress tip.
        WelfareTaskFragment.sendReloadList(owner.owner.context);
    }

    @Override
    public final void onLoginSuccess() {
        onAlreadyLoggedIn();
    }

    @Override
    public final void onLoginFailure() {

    }
    DrawCallback(DrawClickListener anOwner) {
        owner = anOwner;
    }
}
