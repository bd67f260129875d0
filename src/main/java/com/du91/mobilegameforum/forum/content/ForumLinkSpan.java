/*
 * Makes a run of text clickable: a tap calls ForumDetailActivity.startThread with the saved
 * context and the forum id that was given when the span was built.
 */
package com.du91.mobilegameforum.forum.content;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.du91.mobilegameforum.forum.ForumDetailActivity;

final class ForumLinkSpan extends ClickableSpan {
    final Context context;
    final int forumId;

    ForumLinkSpan(Context context, int i) {
        this.context = context;
        forumId = i;
    }

    @Override
    public final void onClick(View widget) {
        ForumDetailActivity.startThread(context, forumId);
    }
}
