/*
 * Click handler for a reply row that opens the reply's thread at that post, using the tid and pid
 * of the item it was built with.
 */
package com.du91.mobilegameforum.mydynamic.holder;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.forum.ForumDetailActivity;
import com.du91.mobilegameforum.mydynamic.model.DynamicItem;

final class ReplyItemClickListener implements View.OnClickListener {

    final ReplyItemHolder holder;

    private Context context;
    private DynamicItem item;

    public ReplyItemClickListener(ReplyItemHolder holder, Context context, DynamicItem item) {
        this.holder = holder;
        this.context = context;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The item is captured when the listener is built, so a click opens the item that was
        // bound then. Each rebind installs a fresh listener.
        ForumDetailActivity.startThreadAtAuthorPost(context, item.tid, 0, item.pid);
    }
}
