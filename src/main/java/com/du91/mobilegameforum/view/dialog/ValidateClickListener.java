/*
 * Click handler shared by a ValidateDialog's refresh link, delete button and captcha choice
 * images.
 */
package com.du91.mobilegameforum.view.dialog;

import android.view.View;

import com.du91.mobilegameforum.R;

import java.util.LinkedList;

final class ValidateClickListener implements android.view.View.OnClickListener {
    final ValidateDialog dialog;

    private ValidateClickListener(ValidateDialog dialog)
    {
        this.dialog = dialog;
    }

    ValidateClickListener(ValidateDialog dialog, byte byte0)
    {
        // The byte argument is ignored.
        this(dialog);
    }

    @Override
    public final void onClick(View view)
    {
        if(view.getId() == R.id.tv_refresh)
        {
            ValidateDialog.refreshCaptcha(dialog);
        } else if(view.getId() != R.id.btn_delete)
        {
            // Any other view counts as a choice tap. It is added only while fewer than maxSelect
            // are chosen, so with 4 chosen a fifth tap is ignored. The list is created on first
            // use.
            if(dialog.selected == null || dialog.selected.size() != dialog.maxSelect)
            {
                if(dialog.selected == null)
                    dialog.selected = new LinkedList<>();
                dialog.selected.add(view.getTag().toString());
                ValidateDialog.showSelected(dialog);
            }
        } else if(view.getId() == R.id.btn_delete && dialog.selected != null && dialog.selected.size() > 0)
        {
            // Delete drops the most recent choice and redraws the row.
            dialog.selected.remove(dialog.selected.size() - 1);
            ValidateDialog.showSelected(dialog);
        }
    }
}
