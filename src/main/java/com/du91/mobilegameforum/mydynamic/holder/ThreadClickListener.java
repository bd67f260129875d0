/*
 * Click handler that opens a thread through ForumDetailActivity.startThread, using the context and
 * id given at construction.
 */
package com.du91.mobilegameforum.mydynamic.holder;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.forum.ForumDetailActivity;

/**
 * Opens a thread; ThreadItemHolder passes item.tid as forumId.
 */
final class ThreadClickListener implements View.OnClickListener {

    final ThreadItemHolder holder;

    private Context context;
    private int forumId;

    public ThreadClickListener(ThreadItemHolder holder, Context context, int forumId) {
        this.holder = holder;

        this.context = context;
        this.forumId = forumId;
    }

    @Override
    public final void onClick(View view) {
        // The id is fixed when the listener is built, and ThreadItemHolder builds a new one on
        // every bind.
        ForumDetailActivity.startThread(context, forumId);
    }
}
