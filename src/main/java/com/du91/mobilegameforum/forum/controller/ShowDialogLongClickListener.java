/*
 * Shows the delete and report operation dialog on a long press of a regular thread row. The dialog
 * is created once per holder, using the author and admin checks made at that moment.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.OperationDialog;

final class ShowDialogLongClickListener implements View.OnLongClickListener {
    final ForumThreadItem owner;
    
    ShowDialogLongClickListener(ForumThreadItem owner){
        this.owner = owner;
    }
    
    public boolean onLongClick(View v) {
        if(owner.dialog == null){
            owner.dialog = new OperationDialog(owner.context, owner.isAuthorOrAdmin(), owner.isNotAuthor());
            owner.dialog.setListener(owner);
        }
        owner.dialog.show();
        // Returning false marks the long press as unhandled, so Android may still run the row's
        // click listener when the finger lifts.
        return false;
    }
    
}
