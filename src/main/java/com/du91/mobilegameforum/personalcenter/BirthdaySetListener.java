/*
 * Receives the date chosen in a DatePickerDialog for ModifyPersonalInfoActivity. When the date
 * differs from the stored birthday, it marks the form modified and puts the new date on
 * birthdayView, as epoch milliseconds in the tag and as formatted text.
 */
package com.du91.mobilegameforum.personalcenter;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.du91.mobilegameforum.lib.util.DateUtils;

import java.util.GregorianCalendar;

final class BirthdaySetListener implements DatePickerDialog.OnDateSetListener
{
    final ModifyPersonalInfoActivity activity;

    BirthdaySetListener(ModifyPersonalInfoActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        // The picker gives a zero-based month, so one is subtracted from birthMonth before
        // comparing: a stored birthMonth of 3 matches monthOfYear 2. Picking the same date again
        // changes nothing.
        if (activity.userInfo.birthYear != year || activity.userInfo.birthMonth - 1 != monthOfYear
                || activity.userInfo.birthDay != dayOfMonth)
        {
            ModifyPersonalInfoActivity.markModified(activity);

            // GregorianCalendar also takes a zero-based month, so the tag holds the chosen day at
            // local midnight.
            final GregorianCalendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
            activity.birthdayView.setTag(calendar.getTime().getTime());
            activity.birthdayView.setText(DateUtils.format(calendar.getTime()));
        }
    }
}
