package com.du91.mobilegameforum.personalcenter;

import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.await;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.count;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.lastParams;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.latestDialogView;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.loginAs;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.openNext;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.smsCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.du91.mobilegameforum.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing the profile (save on leaving, or leave without saving) and the phone bound to it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    private Context context;

    @Before
    public void setUp() {
        context = PersonalTestSupport.reset();
    }

    private ModifyPersonalInfoActivity open() throws Exception {
        ModifyPersonalInfoActivity.start(context);
        ModifyPersonalInfoActivity activity = openNext(ModifyPersonalInfoActivity.class);
        // The tests sit in the same package, so they can read package-visible fields such as
        // userInfo directly.
        await(() -> activity.userInfo != null);
        return activity;
    }

    @Test
    public void changedSignatureIsSavedWhenLeaving() throws Exception {
        loginAs(10041, "socialfan");
        ModifyPersonalInfoActivity activity = open();
        // Seeded profile values for 10041, bound into the views.
        assertEquals("论坛达人", activity.titleView.getText().toString());
        assertEquals("男", activity.sexView.getText().toString());
        activity.signatureEdit.setText("newsign");

        activity.onBackPressed();
        latestDialogView(R.id.btn_yes).performClick();
        // Waits because the save answer comes on another thread and the screen finishes only after
        // it.
        await(activity::isFinishing);

        assertEquals("newsign", lastParams("/sy/user/profile").get("bio"));
        // Fields left unchanged are sent too, with the loaded values: the 男 shown becomes gender
        // 1, and birthyear keeps 1990.
        assertEquals("1", lastParams("/sy/user/profile").get("gender"));
        assertEquals("1990", lastParams("/sy/user/profile").get("birthyear"));
        assertEquals(context.getString(R.string.user_save_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noInTheSaveDialogLeavesWithoutSaving() throws Exception {
        loginAs(10044, "socialtwo");
        ModifyPersonalInfoActivity activity = open();
        // A baseline taken after loading, so only requests made after the back press change the
        // count.
        int saves = count("/sy/user/profile");
        activity.signatureEdit.setText("draft");

        activity.onBackPressed();
        latestDialogView(R.id.btn_no).performClick();

        // No await: the screen is finishing right after the click, before any request could go
        // out.
        assertTrue(activity.isFinishing());
        assertEquals(saves, count("/sy/user/profile"));
    }

    @Test
    public void phoneIsBoundAndUnboundFromTheProfile() throws Exception {
        loginAs(10043, "socialnew");
        ModifyPersonalInfoActivity activity = open();
        activity.findViewById(R.id.user_info_phone_function).performClick();
        // The latest dialog is the bind dialog that the phone button just opened.
        Dialog bind = ShadowDialog.getLatestDialog();
        EditText phone = (EditText) bind.findViewById(R.id.edit_validate_gain);
        phone.setText("13900000043");
        bind.findViewById(R.id.btn_validate_gain).performClick();
        // A disabled phone field is taken as the sign that the code request went out.
        await(() -> !phone.isEnabled());
        ((EditText) bind.findViewById(R.id.edit_validate_vali)).setText(smsCode("13900000043"));
        bind.findViewById(R.id.btn_validate_vali).performClick();
        // The phone view fills once verification succeeds. Then the button switches to the unbind
        // label.
        await(() -> "13900000043".equals(activity.phoneView.getText().toString()));

        assertEquals("13900000043", lastParams("/sy/user/send_phone_bind_code").get("mobile"));
        assertEquals(context.getString(R.string.user_info_unbind), activity.phoneButton.getText().toString());

        // The same button now opens the unbind flow, whose dialog has an input_edit field.
        activity.findViewById(R.id.user_info_phone_function).performClick();
        await(() -> latestDialogView(R.id.input_edit) != null);
        ((EditText) latestDialogView(R.id.input_edit)).setText(smsCode("13900000043"));
        latestDialogView(R.id.btn_yes).performClick();
        await(() -> context.getString(R.string.user_info_bind).equals(activity.phoneButton.getText().toString()));

        // Only the presence of vcode is checked, not its value.
        assertTrue(lastParams("/sy/user/unbind_phone_by_vcode").containsKey("vcode"));
        // After unbinding, the phone view is emptied and the button reads bind again.
        assertEquals("", ((TextView) activity.findViewById(R.id.user_info_phone)).getText().toString());
    }
}
