/*
 * Row click handler that flips the row's checkbox, which in turn fires the checkbox's own change
 * listener.
 */
package com.du91.mobilegameforum.forum.controller;

import android.view.View;

final class VoteItemClickListener
    implements android.view.View.OnClickListener
{

    VoteItemClickListener(VoteItemView itemView)
    {
        item = itemView;
    }

    @Override
    public final void onClick(View view)
    {
        boolean check = item.checkBox.isChecked();
        item.checkBox.setChecked(!check);
    }

    final VoteItemView item;
}
