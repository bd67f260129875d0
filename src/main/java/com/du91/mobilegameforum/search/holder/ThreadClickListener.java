/*
 * Opens a thread's detail screen through ForumDetailActivity.startThread when a thread search row
 * is tapped, using the context and thread id captured when the row was bound.
 */
package com.du91.mobilegameforum.search.holder;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.forum.ForumDetailActivity;

final class ThreadClickListener implements android.view.View.OnClickListener {
	private Context context;
	private int threadId;
    final SearchThreadHolder holder;

    public ThreadClickListener(final SearchThreadHolder gameHolder,Context context, int threadId) {
    	this.holder = gameHolder;
        this.context = context;
        this.threadId = threadId;

    }

    @Override
	public void onClick(View view) {
        ForumDetailActivity.startThread(context, threadId);
	}

}
