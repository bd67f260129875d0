/*
 * Click handler that calls ForumDetailItem.openReply with a null author id and a null name, so no
 * reply target is passed along.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

final class DeleteClickListener
    implements android.view.View.OnClickListener
{

    DeleteClickListener(ForumDetailItem owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        ForumDetailItem.openReply(owner, null, null);
    }

    final ForumDetailItem owner;
}
