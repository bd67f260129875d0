/*
 * Opens the detail screen of the regular thread captured at bind time when its row is tapped; the
 * owner supplies only the context.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

import com.du91.mobilegameforum.forum.ForumDetailActivity;
import com.du91.mobilegameforum.forum.model.Thread;

final class OpenThreadListener implements View.OnClickListener {
    final ForumThreadItem owner;
    final Thread thread;
    
    OpenThreadListener(ForumThreadItem owner, Thread thread){
        this.owner = owner;
        this.thread = thread;
    }
    
    public void onClick(View v) {
        ForumDetailActivity.startThread(owner.context, thread.threadId);
    }
    
}
