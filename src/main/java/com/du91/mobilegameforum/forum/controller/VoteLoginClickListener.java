/*
 * Click handler for the poll's login button that starts the launcher from
 * AccountManager.createLogoutLauncher, handing it a VoteLoginCallback that acts once that account
 * step succeeds.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

import com.du91.mobilegameforum.account.utils.AccountManager;

final class VoteLoginClickListener
    implements android.view.View.OnClickListener
{

    VoteLoginClickListener(VoteDetailView detailView)
    {
        view = detailView;
    }

    @Override
    public final void onClick(View view1)
    {
        AccountManager.instance();
        this.view.getContext();
        AccountManager.createLogoutLauncher().launch(this.view.getContext(), new VoteLoginCallback(this));
    }

    final VoteDetailView view;
}
