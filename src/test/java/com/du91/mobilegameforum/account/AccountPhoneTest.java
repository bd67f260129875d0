/*
 * Robolectric tests walk each SMS-verified account flow through its screens against StandInServer.
 * Each screen is built from the intent the previous one started, taken from the application's
 * queue through next or from getNextStartedActivityForResult, and results are passed back with
 * receiveResult. After the code button is tapped, AccountTestSupport.smsCode polls the server for
 * the code it sent, and the test types that code back in. Checks read the parameters of the last
 * request on each endpoint and the session left in AccountManager.
 */
package com.du91.mobilegameforum.account;

import static com.du91.mobilegameforum.account.AccountTestSupport.await;
import static com.du91.mobilegameforum.account.AccountTestSupport.click;
import static com.du91.mobilegameforum.account.AccountTestSupport.lastParams;
import static com.du91.mobilegameforum.account.AccountTestSupport.smsCode;
import static com.du91.mobilegameforum.account.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.account.utils.AccountPrefs;
import com.du91.mobilegameforum.setting.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register, retrieve password, bind and change phone, change password: each with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class AccountPhoneTest {
    private Context context;

    @Before
    public void setUp() {
        context = AccountTestSupport.reset();
    }

    /** The screen the app started next, once it has started one. */
    private Intent next(Class<?> type) throws Exception {
        await(() -> shadowOf((Application) context).peekNextStartedActivity() != null);
        Intent intent = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Builds and sets up the screen from the intent that next returns.
     */
    private <T extends android.app.Activity> T opened(Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, next(type)).setup().get();
    }

    /** Settings → 绑定手机, once the row shows the user's bound number (none: empty). */
    private void fromSettingsBindPhoneRow(String phone) throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView action = settings.findViewById(R.id.bindphone_text);
        await(() -> action.length() > 0);
        assertEquals(phone, ((TextView) settings.findViewById(R.id.bindphone_num)).getText().toString());
        click(settings, R.id.item_bind_phone_layout);
    }

    @Test
    public void registerByPhoneLogsTheNewUserIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The header button opens the register screen for a result.
        click(login, R.id.head_action_btn);
        Intent opened = shadowOf(login).getNextStartedActivityForResult().intent;
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, opened).setup().get();
        type(register, R.id.phone_number, "13900000099");
        // The code must be requested before smsCode is called; smsCode keeps polling until the
        // server has sent a code for that number.
        click(register, R.id.code_btn);
        type(register, R.id.verification_code_et, smsCode("13900000099"));
        type(register, R.id.nickname, "Newcomer");
        // "abcdefg" is refused with reg_pwd_letter_number because it has no digit; "abc123" below
        // passes.
        type(register, R.id.password, "abcdefg");
        click(register, R.id.action_doreg);
        assertEquals(context.getString(R.string.reg_pwd_letter_number), ShadowToast.getTextOfLatestToast());

        type(register, R.id.password, "abc123");
        click(register, R.id.action_doreg);
        await(register::isFinishing);
        // Registration first fetches a salt with type "reg".
        assertEquals("reg", lastParams("/sy/user/getsalt").get("type"));
        // Passing the register result to the login screen sets a session with the new nickname and
        // finishes the login screen.
        shadowOf(login).receiveResult(opened, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("Newcomer", AccountManager.instance().getAccountToken().getNickname());
        assertTrue(login.isFinishing());
    }

    @Test
    public void retrievePasswordResetsItByCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.action_goforgetpwd);
        RetrievePasswordActivity retrieve = opened(RetrievePasswordActivity.class);
        type(retrieve, R.id.phone_number, "13900000006");
        click(retrieve, R.id.action_next);
        Intent next = next(RetrievePasswordConfirmActivity.class);
        // The number typed on the first retrieve screen goes to the confirm screen as the "phone"
        // extra.
        assertEquals("13900000006", next.getStringExtra("phone"));

        RetrievePasswordConfirmActivity confirm = Robolectric.buildActivity(RetrievePasswordConfirmActivity.class, next).setup().get();
        click(confirm, R.id.code_btn);
        type(confirm, R.id.verification_code_et, smsCode("13900000006"));
        type(confirm, R.id.newpassword_et1, "Reset66x");
        type(confirm, R.id.newpassword_et2, "Reset66y");
        click(confirm, R.id.action_dofind);
        // The two different new passwords, "Reset66x" and "Reset66y", are refused with a toast
        // before any recovery request is sent.
        assertEquals(context.getString(R.string.retrieve_two_input_cannot_equels), ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.newpassword_et2, "Reset66x");
        click(confirm, R.id.action_dofind);
        // Success shows retrieve_password_layout2 instead of finishing the screen.
        await(() -> confirm.findViewById(R.id.retrieve_password_layout2).getVisibility() == View.VISIBLE);

        assertEquals("Reset66x", lastParams("/sy/user/recovery").get("pwd"));
        // The back button closes the confirm screen with a result, and the first retrieve screen
        // finishes when it receives that result.
        click(confirm, R.id.head_back_btn);
        shadowOf(retrieve).receiveResult(next, shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        assertTrue(retrieve.isFinishing());
    }

    @Test
    public void bindPhoneAsksThirdPartyAccountsForAPassword() throws Exception {
        // A type-2 session with no bound phone, so the settings row leads to BindPhoneActivity.
        AccountTestSupport.loginAs(10003, "webuser", 2);
        fromSettingsBindPhoneRow("");
        BindPhoneActivity bind = opened(BindPhoneActivity.class);
        // For this account the bind screen shows a password field, and the password is sent with
        // the bind request.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.password_content).getVisibility());
        type(bind, R.id.phone_number, "13700000003");
        click(bind, R.id.code_btn);
        type(bind, R.id.verification_code_et, smsCode("13700000003"));
        type(bind, R.id.password_et, "Webpass1");
        click(bind, R.id.action_dobind);
        await(() -> bind.findViewById(R.id.success_layout).getVisibility() == View.VISIBLE);

        assertEquals("Webpass1", lastParams("/sy/user/bind_phone_by_vcode").get("pwd"));
        // On success the bind form is hidden and success_layout is shown instead.
        assertEquals(View.GONE, bind.findViewById(R.id.bind_layout).getVisibility());
    }

    @Test
    public void changePasswordLogsOut() throws Exception {
        AccountTestSupport.loginAs(10005, "account5", 1);
        // Starts the screen from the application context, so next finds it in the application's
        // queue.
        ModifyPasswordActivity.start(context);
        ModifyPasswordActivity modify = opened(ModifyPasswordActivity.class);
        type(modify, R.id.old_password, "Secret55");
        type(modify, R.id.newpassword_et1, "Secret56");
        type(modify, R.id.newpassword_et2, "Secret56");
        click(modify, R.id.action_domodify);
        await(modify::isFinishing);

        assertEquals("Secret56", lastParams("/sy/user/password").get("newpassword"));
        // After a password change the session ends. The history keeps the username with an empty
        // password, so the old password is not filled in again.
        assertFalse(AccountManager.instance().isLoggedIn());
        assertEquals("account5", AccountPrefs.loadHistory(context).get(0).keyName);
        assertTrue(TextUtils.isEmpty(AccountPrefs.loadHistory(context).get(0).keyValue));
    }

    @Test
    public void changePhoneUnbindsTheOldNumberThenBindsTheNew() throws Exception {
        AccountTestSupport.loginAs(10005, "account5", 1);
        fromSettingsBindPhoneRow("13900000005");
        // The bound number is passed to the unbind screen as the "phone" extra.
        Intent opened = next(ModifyPhoneNumberActivity.class);
        assertEquals("13900000005", opened.getStringExtra("phone"));
        ModifyPhoneNumberActivity unbind = Robolectric.buildActivity(ModifyPhoneNumberActivity.class, opened).setup().get();
        click(unbind, R.id.code_btn);
        type(unbind, R.id.verification_code_et, smsCode("13900000005"));
        // Confirming the old number's code finishes this screen and starts
        // ModifyPhoneNumberConfirmActivity.
        click(unbind, R.id.action_next);
        await(unbind::isFinishing);

        ModifyPhoneNumberConfirmActivity bind = opened(ModifyPhoneNumberConfirmActivity.class);
        type(bind, R.id.phone_number, "13900000055");
        click(bind, R.id.code_btn);
        type(bind, R.id.verification_code_et, smsCode("13900000055"));
        click(bind, R.id.action_next);
        await(bind::isFinishing);

        assertEquals(context.getString(R.string.bind_new_phone_success), ShadowToast.getTextOfLatestToast());
        // The last send_phone_bind_code request carries the new number, since that code was
        // requested after the old number's.
        assertEquals("13900000055", lastParams("/sy/user/send_phone_bind_code").get("mobile"));
    }
}
