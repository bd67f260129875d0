/*
 * Handles a tap on a thread row by opening that thread. It stores only the context and the thread
 * id captured when the row was bound.
 */
package com.du91.mobilegameforum.personalcenter.holder;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.forum.ForumDetailActivity;

final class ThreadClickListener implements View.OnClickListener {
    private Context context;
    private int threadId;

    final ThreadItemViewHolder owner;

    public ThreadClickListener(ThreadItemViewHolder owner, Context context, int threadId) {
        this.owner = owner;
        this.context = context;
        this.threadId = threadId;
    }

    @Override
    public final void onClick(View view) {
        // Only the thread id is used, so the thread opens from its start instead of at a
        // particular post.
        ForumDetailActivity.startThread(context, threadId);
    }
}
