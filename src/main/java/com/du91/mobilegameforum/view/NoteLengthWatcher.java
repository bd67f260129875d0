/*
 * Shows a toast when the edited text reaches the 200-character limit.
 */
package com.du91.mobilegameforum.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.ToastUtils;

final class NoteLengthWatcher implements TextWatcher
{
    final ChatBarView chatBar;
    final int maxLength;

    NoteLengthWatcher(ChatBarView chatBar)
    {
        this.chatBar = chatBar;
        this.maxLength = 200;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // Ignore
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Ignore
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        // The test is equality, not >=: the toast fires every time an edit leaves exactly 200
        // characters, and text of 201 characters gets none.
        if (s.length() == maxLength)
        {
            // The limit is formatted into the message resource.
            ToastUtils.show(chatBar.context,
                    chatBar.context.getString(R.string.friend_note_max,
                    maxLength));
        }
    }
}
