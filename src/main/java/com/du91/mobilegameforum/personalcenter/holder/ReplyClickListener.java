/*
 * Handles a tap on a reply row by opening the replied thread at the reply's post. The listener
 * holds the context and the DynamicItem from bind time, and reads its tid and pid only when the
 * tap happens.
 */
package com.du91.mobilegameforum.personalcenter.holder;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.forum.ForumDetailActivity;
import com.du91.mobilegameforum.mydynamic.model.DynamicItem;

final class ReplyClickListener implements View.OnClickListener {
    private Context context;
    private DynamicItem thread;

    final ReplyItemViewHolder owner;

    public ReplyClickListener(ReplyItemViewHolder owner, Context context, DynamicItem thread) {
        this.owner = owner;
        this.context = context;
        this.thread = thread;
    }

    @Override
    public final void onClick(View view) {
        // The tid selects the thread and the pid selects the post; the middle argument is passed
        // as a fixed 0.
        ForumDetailActivity.startThreadAtAuthorPost(context, thread.tid, 0, thread.pid);
    }
}
