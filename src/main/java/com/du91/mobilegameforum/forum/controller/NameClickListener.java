package com.du91.mobilegameforum.forum.controller;

import android.view.View;

/**
 * Opens the name text as a link.
 */
final class NameClickListener
    implements android.view.View.OnClickListener
{

    NameClickListener(ForumDetailItem forumdetailitem, String s)
    {
        owner = forumdetailitem;
        text = s;
    }

    @Override
    public final void onClick(View view)
    {
        ForumDetailItem.openLink(owner, text);
    }

    final ForumDetailItem owner;
    final String text;
}
