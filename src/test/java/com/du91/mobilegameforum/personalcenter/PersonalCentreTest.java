package com.du91.mobilegameforum.personalcenter;

import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.await;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.lastParams;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.latestDialogView;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.list;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.loginAs;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.nextStarted;
import static com.du91.mobilegameforum.personalcenter.PersonalTestSupport.openNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.LoginActivity;
import com.du91.mobilegameforum.myfriend.MyFriendsActivity;
import com.du91.mobilegameforum.personalcenter.model.ThreadSummary;
import com.du91.mobilegameforum.personalcenter.model.VisitorInfo;
import com.du91.mobilegameforum.setting.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The personal centre: profile header, menu, login gate, avatar, activity code, credit and flower logs. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
    private Context context;

    @Before
    public void setUp() {
        // reset also sets the token to null, so a test without loginAs runs logged out.
        context = PersonalTestSupport.reset();
    }

    /**
     * start only queues an intent. openNext pops the next started intent, fails with
     * AssertionError unless it names the expected class, then builds and sets up the activity from
     * it.
     */
    private PersonalcenterActivity open() {
        PersonalcenterActivity.start(context);
        return openNext(PersonalcenterActivity.class);
    }

    /**
     * Throws ClassCastException if id is not a TextView on this screen.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProfileAndOpensItsEntries() throws Exception {
        loginAs(10041, "socialfan");
        PersonalcenterActivity activity = open();
        // The gold field is used as the sign that the user info answer has been bound. The other
        // fields are read only after it has text.
        await(() -> text(activity, R.id.user_gold).length() > 0);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_info_layout).getVisibility());
        assertTrue(text(activity, R.id.name).contains("socialfan"));
        // The uid label is the resource text followed directly by the number, e.g. the prefix then
        // "10041".
        assertEquals(context.getString(R.string.user_info_uid) + 10041, text(activity, R.id.uid));
        assertEquals("见习玩家", text(activity, R.id.user_rank));
        assertEquals("120", text(activity, R.id.user_gold));
        assertEquals("30", text(activity, R.id.user_moe));
        // The profile request must ask for the extended info with ismore=1.
        assertEquals("1", lastParams("/sy/user/info").get("ismore"));

        activity.findViewById(R.id.user_friend).performClick();
        // openNext throws unless the friend entry started MyFriendsActivity next.
        openNext(MyFriendsActivity.class);
    }

    @Test
    public void loggedOutEntriesLeadToLoginButSettingsOpen() throws Exception {
        // No loginAs here, so the unlogged layout shows.
        PersonalcenterActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unlogin_layout).getVisibility());

        activity.findViewById(R.id.user_gift).performClick();
        // Gift is behind the login gate and starts LoginActivity. Settings opens without a login.
        // nextStarted returns null if nothing was started, which would fail with a
        // NullPointerException.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        activity.findViewById(R.id.user_setting).performClick();
        assertEquals(SettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void newAvatarIsCroppedAndUploaded() throws Exception {
        loginAs(10041, "socialfan");
        PersonalcenterActivity activity = open();
        // The fragment is found by its simple class name, used as its tag.
        PersonalcenterFragment fragment = (PersonalcenterFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PersonalcenterFragment.class.getSimpleName());
        activity.findViewById(R.id.avatar).performClick();
        latestDialogView(R.id.take_photo).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());

        // Request code 1 with a null intent stands for the camera returning. The fragment answers
        // by starting the crop action.
        fragment.onActivityResult(1, Activity.RESULT_OK, null);
        assertEquals("com.android.camera.action.CROP", nextStarted().getAction());
        // A file must exist at photoUri before the crop result arrives. A missing file makes the
        // uploader fail with upload_no_file, as FileUploadTest shows.
        try (FileOutputStream out = new FileOutputStream(new File(fragment.photoUri.getPath()))) {
            out.write(new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        }
        // Request code 0 stands for the crop returning, which starts the avatar upload.
        fragment.onActivityResult(0, Activity.RESULT_OK, null);
        // Waits for any toast, then requires it to be the success text.
        await(() -> ShadowToast.getLatestToast() != null);

        assertEquals(context.getString(R.string.avatar_upload_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityCodeIsRedeemed() throws Exception {
        loginAs(10044, "socialtwo");
        PersonalcenterActivity activity = open();
        activity.findViewById(R.id.user_exchange).performClick();
        ((EditText) latestDialogView(R.id.edit_gift_exchange_code)).setText("HD-PC-0041");
        latestDialogView(R.id.btn_gift_exchange).performClick();
        await(() -> latestDialogView(R.id.exchange_result) != null);

        // The typed code is sent unchanged as the hdma parameter.
        assertEquals("HD-PC-0041", lastParams("/sy/hd/ma").get("hdma"));
        assertEquals("个人中心兑换成功", ((TextView) latestDialogView(R.id.exchange_result)).getText().toString());
    }

    @Test
    public void creditAndFlowerLogsList() throws Exception {
        loginAs(10041, "socialfan");
        PersonalcenterActivity activity = open();
        activity.findViewById(R.id.gold_layout).performClick();
        CreditLogActivity credits = openNext(CreditLogActivity.class);
        // list returns the wrapped adapter without the pull header and footer, so 2 counts data
        // rows only.
        await(() -> list(credits).getCount() == 2);
        assertEquals("每日签到", ((ThreadSummary) list(credits).getItem(0)).title);

        activity.findViewById(R.id.flower_layout).performClick();
        FlowerLogActivity flowers = openNext(FlowerLogActivity.class);
        await(() -> list(flowers).getCount() > 0);
        // Opening the flower log loads page 1 first.
        assertEquals("1", lastParams("/sy/user/viewlog").get("page"));
        assertTrue(list(flowers).getCount() >= 1);
        // The last loaded visitor must be a seeded Social user.
        assertTrue(((VisitorInfo) list(flowers).getItem(list(flowers).getCount() - 1)).nickname.startsWith("Social"));
    }
}
