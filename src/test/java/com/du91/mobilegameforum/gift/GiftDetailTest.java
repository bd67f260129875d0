/*
 * Drives GiftDetailActivity through its obtain flows, one seeded gift id per case. open() logs in,
 * starts the activity as its callers do, builds it from the queued intent and waits until the gift
 * has loaded. tap clicks a view and runs a few looper frames. Tests then read the visible texts of
 * the latest dialog, the latest toast, or the last params StandInServer got on a path, to see
 * which request a flow sent. The captcha and phone flows fetch the expected answer from test
 * endpoints on the same server.
 */
package com.du91.mobilegameforum.gift;

import static com.du91.mobilegameforum.gift.GiftTestSupport.await;
import static com.du91.mobilegameforum.gift.GiftTestSupport.dialogTexts;
import static com.du91.mobilegameforum.gift.GiftTestSupport.lastParams;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.share.SharePopupWindow;
import com.du91.mobilegameforum.store.ad.GiftReminderStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Gift detail: obtaining a code plainly, through the captcha and through the phone code; the obtain rules. */
@RunWith(RobolectricTestRunner.class)
public class GiftDetailTest {

    /** Opens the gift the way its callers do (GiftDetailActivity.start) and waits for its page. */
    public static GiftDetailActivity open(long uid, long fid, String title) throws Exception {
        // loginAs also starts the server; uid 0 sets a null token, which means logged out.
        GiftTestSupport.loginAs(uid);
        GiftDetailActivity.start(RuntimeEnvironment.getApplication(), fid, title);
        // Pops the intent that start queued; building from it keeps the fid and title extras the
        // activity reads.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GiftDetailActivity activity = Robolectric.buildActivity(GiftDetailActivity.class, intent).setup().get();
        // gift turns non-null once the detail answer is bound. The title check confirms the page
        // shows the requested gift.
        await(() -> activity.gift != null);
        assertEquals(title, ((TextView) activity.findViewById(R.id.gift_title)).getText().toString());
        return activity;
    }

    static void tap(GiftDetailActivity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        // settle runs only five 20 ms frames, enough for taps that need no server answer. Tests
        // that wait on a reply still call await after tap.
        GiftTestSupport.settle();
    }

    @Test
    public void obtainShowsTheCode() throws Exception {
        GiftDetailActivity activity = open(10021, 501, "新手礼包");
        tap(activity, R.id.gift_operation_left);
        // The code dialog shows the obtained code, which for gift 501 starts with "NEW-".
        await(() -> dialogTexts().contains("NEW-"));
        assertEquals("501", lastParams("/sy/ka/receive").get("fid"));
        // A second tap on the same button must give the already-obtained toast.
        tap(activity, R.id.gift_operation_left);
        assertEquals(activity.getString(R.string.gift_obtained), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void obtainDuringAutoLoginCanBeTappedAgain() throws Exception {
        GiftDetailActivity activity = open(0, 501, "新手礼包");
        // Sets the private flag directly. The finally block clears it even when an assertion
        // fails, so the shared AccountManager instance is not left in auto-login.
        ReflectionHelpers.setField(AccountManager.instance(), "autoLoginInProgress", true);
        try {
            tap(activity, R.id.gift_operation_left);
            // Clears earlier toasts so the assertion reads only what the second tap produced.
            ShadowToast.reset();
            tap(activity, R.id.gift_operation_left);
            assertEquals(activity.getString(R.string.gift_auto_logining), ShadowToast.getTextOfLatestToast());
        } finally {
            ReflectionHelpers.setField(AccountManager.instance(), "autoLoginInProgress", false);
        }
    }

    @Test
    public void usageTabShowsTheDescriptionOnce() throws Exception {
        GiftDetailActivity activity = open(10021, 501, "新手礼包");
        tap(activity, R.id.gift_title_use);
        tap(activity, R.id.gift_title_use);
        // Two taps on the usage title must leave a single child, so the description is not added
        // twice.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.gift_usage_layout)).getChildCount());
    }

    @Test
    public void shareButtonOpensTheSharePopup() throws Exception {
        GiftDetailActivity activity = open(10021, 509, "已结束礼包");
        tap(activity, R.id.head_action_btn);
        // Robolectric records the latest popup window; it must be the share popup and be showing.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SharePopupWindow);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void captchaGiftAsksForTheCaptchaFirst() throws Exception {
        GiftDetailActivity activity = open(10021, 502, "验证码礼包");
        tap(activity, R.id.gift_operation_one);
        // Waits until the captcha token has arrived and the dialog's first choice view has its
        // click listener, so the choices are bound.
        await(() -> activity.captchaToken != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_0).hasOnClickListeners());
        Dialog captcha = ShadowDialog.getLatestDialog();
        // Fetches the correct answer for this captcha image from the server's test endpoint.
        String answer = GiftTestSupport.standin("/standin/captcha?verifystr=" + activity.captchaUrl).getString("answer");
        // The token is a "|"-separated list of choices, where position i belongs to view iv_i.
        // With choices "a|b|c" and answer "ca", the loop clicks iv_2 and then iv_0.
        String[] choices = activity.captchaToken.split("\\|");
        for (char c : answer.toCharArray())
            for (int i = 0; i < choices.length; i++)
                if (choices[i].equals(String.valueOf(c))) {
                    // The choice view id is looked up by name because i is only known at run time.
                    captcha.findViewById(captcha.getContext().getResources().getIdentifier("iv_" + i, "id", activity.getPackageName())).performClick();
                    break;
                }
        captcha.findViewById(R.id.btn_ok).performClick();
        await(() -> dialogTexts().contains("CAP-"));
        // The server must receive exactly the characters that were clicked, in order, as
        // verifyCode.
        assertEquals(answer, lastParams("/sy/ka/receive").get("verifyCode"));
    }

    @Test
    public void phoneGiftSendsAndChecksAnSmsCode() throws Exception {
        GiftDetailActivity activity = open(10021, 503, "手机验证礼包");
        tap(activity, R.id.gift_operation_one);
        Dialog phone = ShadowDialog.getLatestDialog();
        // The phone field is prefilled with the number seeded for user 10021.
        assertEquals("13900000021", ((EditText) phone.findViewById(R.id.edit_validate_gain)).getText().toString());
        phone.findViewById(R.id.btn_validate_gain).performClick();
        // The SMS code exists only after the getsalt request, so the code is read after waiting
        // for that request.
        await(() -> lastParams("/sy/ka/getsalt") != null);
        String code = GiftTestSupport.standin("/standin/sms?mobile=13900000021").getString("code");
        ((EditText) phone.findViewById(R.id.edit_validate_vali)).setText(code);
        phone.findViewById(R.id.btn_validate_vali).performClick();
        await(() -> dialogTexts().contains("PHONE-"));
        // The code typed in is sent back as the salt param of the receive request.
        assertEquals(code, lastParams("/sy/ka/receive").get("salt"));
    }

    @Test
    public void dailyLimitStopsBeforeAnyRequest() throws Exception {
        GiftDetailActivity activity = open(10023, 507, "金币礼包");
        tap(activity, R.id.gift_operation_one);
        // Only settle ran before this check, so the limit dialog is shown without waiting for any
        // server answer.
        assertTrue(dialogTexts().contains("今日领取已达上限"));
    }

    @Test
    public void tooFewCreditsShowsTheCost() throws Exception {
        // User 10022 has too few credits for gift 507, so the dialog states the cost.
        GiftDetailActivity activity = open(10022, 507, "金币礼包");
        tap(activity, R.id.gift_operation_one);
        assertTrue(dialogTexts().contains("100金币"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Waits for both the cost text and the receive request, so the dialog checked below is the
        // one shown after the reply.
        await(() -> dialogTexts().contains(activity.getString(R.string.gift_cost_gold)) && lastParams("/sy/ka/receive") != null);
        assertEquals(String.format(activity.getString(R.string.gift_dialog_collect), activity.getString(R.string.gift_cost_gold)),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.gift_dialog_collect)).getText().toString());
    }

    @Test
    public void vipGiftSendsOthersToTheVipPage() throws Exception {
        GiftDetailActivity activity = open(10021, 508, "VIP礼包");
        tap(activity, R.id.gift_operation_one);
        assertTrue(dialogTexts().contains(activity.getString(R.string.gift_no_vip_authority)));
    }

    @Test
    public void taoGiftShowsASpareCode() throws Exception {
        GiftDetailActivity activity = open(10021, 506, "淘号礼包");
        tap(activity, R.id.gift_operation_one);
        await(() -> dialogTexts().contains("TAO-"));
        assertEquals("506", lastParams("/sy/ka/receive").get("fid"));
    }

    @Test
    public void materialGiftAsksForTheForm() throws Exception {
        GiftDetailActivity activity = open(10021, 505, "实物礼包");
        tap(activity, R.id.gift_operation_one);
        await(() -> dialogTexts().contains("地址"));
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.input_edit)).setText("Li Lei");
        form.findViewById(R.id.btn_yes).performClick();
        await(() -> lastParams("/sy/ka/fatinfo") != null);
        assertEquals("505", lastParams("/sy/ka/fatinfo").get("fid"));
        // The form value is sent form-encoded, so the space in the name arrives as "+".
        assertTrue(lastParams("/sy/ka/fatinfo").containsValue("Li+Lei"));
    }

    @Test
    public void remindMeSavesTheGift() throws Exception {
        GiftDetailActivity activity = open(10021, 504, "预约礼包");
        tap(activity, R.id.gift_operation_one);
        // Booking a reminder changes the button text and stores the gift id in GiftReminderStore.
        assertEquals(activity.getString(R.string.gift_btn_already_order),
                ((TextView) activity.findViewById(R.id.gift_operation_one)).getText().toString());
        assertTrue(GiftReminderStore.hasGift(activity, 504));
    }

    @Test
    public void loggedOutObtainAsksToLogIn() throws Exception {
        GiftDetailActivity activity = open(0, 507, "金币礼包");
        tap(activity, R.id.gift_operation_one);
        assertTrue(dialogTexts().contains(activity.getString(R.string.gift_obtain_need_login)));
    }

    @Test
    public void openingOnFirstRunObtainsNothing() throws Exception {
        open(10021, 508, "VIP礼包");
        GiftTestSupport.settle();
        // GiftTestSupport.lastParams searches the whole log without a start mark, so earlier
        // receive requests may show up. The test only requires that none is for 508.
        assertTrue(lastParams("/sy/ka/receive") == null || !"508".equals(lastParams("/sy/ka/receive").get("fid")));
    }

    @Test
    public void cancelledPhoneCheckCanStartAgain() throws Exception {
        GiftDetailActivity activity = open(10022, 503, "手机验证礼包");
        tap(activity, R.id.gift_operation_one);
        Dialog first = ShadowDialog.getLatestDialog();
        // Cancelling the first dialog must still let a second tap build and show a new one.
        first.cancel();
        tap(activity, R.id.gift_operation_one);
        assertTrue(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }
}
