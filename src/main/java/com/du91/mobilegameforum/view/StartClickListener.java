/*
 * Launches the installed game when the start button is clicked, using downloadInfo.iconUrl as the
 * package name.
 */
package com.du91.mobilegameforum.view;

import android.view.View;

import com.du91.mobilegameforum.lib.util.PackageUtils;

final class StartClickListener implements View.OnClickListener
{
    final GameButtonHolder owner;

    StartClickListener(GameButtonHolder owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v)
    {
        PackageUtils.launchApp(owner.context, owner.downloadInfo.iconUrl);
        if (owner.listener != null)
        {
            ActionCallback listener = owner.listener;
        }
    }
}
