/*
 * On long press, tints the view semi-opaque light gray (0xccefefef) and shows a CopyTextDialog
 * built on that view. PostDismissListener then removes the tint when the dialog goes away.
 */
package com.du91.mobilegameforum.forum.content;

import android.content.Context;
import android.view.View;

import com.du91.mobilegameforum.view.dialog.CopyTextDialog;

final class PostLongClickListener implements View.OnLongClickListener {
    final PostContentParser owner;
    final Context context;

    PostLongClickListener(PostContentParser postContentParser, Context context) {
        owner = postContentParser;
        this.context = context;
    }

    @Override
    public final boolean onLongClick(View view) {
        view.setBackgroundColor(0xccefefef);
        CopyTextDialog dialog = new CopyTextDialog(context, view);
        dialog.setOnDismissListener(new PostDismissListener(this, view));
        dialog.show();
        // false reports the long press as not handled to the view framework.
        return false;
    }
}
