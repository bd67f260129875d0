/*
 * Closes the delete confirmation dialog when its no button is pressed, and leaves the thread
 * untouched.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

import com.du91.mobilegameforum.view.dialog.ConfirmDialog;

final class DismissDialogListener implements View.OnClickListener {
    final ForumThreadItem owner;
    final ConfirmDialog dialog;
    
    DismissDialogListener(ForumThreadItem owner, ConfirmDialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }
    
    public void onClick(View v) {
        dialog.dismiss();
    }
}
