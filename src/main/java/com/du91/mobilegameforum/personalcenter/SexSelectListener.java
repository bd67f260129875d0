/*
 * Handles a tap in the sex-selection list dialog for ModifyPersonalInfoActivity. It marks the form
 * modified only when the chosen index differs from the stored gender, and always stores the index
 * in sexView's tag, shows the matching sex_array label and closes the dialog.
 */
package com.du91.mobilegameforum.personalcenter;

import android.content.DialogInterface;

import com.du91.mobilegameforum.R;

final class SexSelectListener implements DialogInterface.OnClickListener
{
    final ModifyPersonalInfoActivity activity;

    SexSelectListener(ModifyPersonalInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // which serves as both the gender value and the array index: which 1 is compared to gender
        // 1 and shows sex_array[1].
        if (activity.userInfo.gender != which)
        {
            ModifyPersonalInfoActivity.markModified(activity);
        }

        activity.sexView.setTag(which);
        activity.sexView.setText(activity.getResources().getStringArray(R.array.sex_array)[which]);

        dialog.dismiss();
    }
}
