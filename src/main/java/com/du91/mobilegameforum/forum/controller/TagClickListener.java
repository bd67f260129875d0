/*
 * Click handler that passes its stored string to ForumDetailItem.openLink, fixed at construction
 * rather than read from the post.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

final class TagClickListener
    implements android.view.View.OnClickListener
{

    TagClickListener(ForumDetailItem owner, String s)
    {
        this.owner = owner;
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
