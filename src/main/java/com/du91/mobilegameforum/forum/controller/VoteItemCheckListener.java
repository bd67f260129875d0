/*
 * Bridges a row's checkbox to its VoteItemListener, sending the row's option id and new state; if
 * no listener is set, changes are ignored.
 */
package com.du91.mobilegameforum.forum.controller;

import android.widget.CompoundButton;

final class VoteItemCheckListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    VoteItemCheckListener(VoteItemView itemView)
    {
        item = itemView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Called for user taps and for programmatic setChecked alike, including uncheck().
        if (item.listener != null)
        {
            item.listener.onChoiceChanged(item.item.optionId, isChecked);
        }
    }

    final VoteItemView item;
}
