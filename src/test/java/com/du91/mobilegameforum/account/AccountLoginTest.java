/*
 * Robolectric tests drive the login screens and AccountManager against StandInServer. setUp clears
 * the account preferences and the session through AccountTestSupport.reset, then registers a
 * Du91AccountMonitor listener that records each login and logout broadcast in events. When a
 * screen starts another for a result, the test builds the started activity from the captured
 * intent and hands its result back with receiveResult, doing the system's part. Requests are
 * answered on other threads, so waits pump the main looper until a screen finishes or a toast
 * appears. Request counts span every test, so a test reads the count before acting and compares
 * against it.
 */
package com.du91.mobilegameforum.account;

import static com.du91.mobilegameforum.account.AccountTestSupport.await;
import static com.du91.mobilegameforum.account.AccountTestSupport.click;
import static com.du91.mobilegameforum.account.AccountTestSupport.lastParams;
import static com.du91.mobilegameforum.account.AccountTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.entity.AccountCredential;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountCallback;
import com.du91.mobilegameforum.account.utils.AccountListener;
import com.du91.mobilegameforum.account.utils.AccountManager;
import com.du91.mobilegameforum.account.utils.AccountPrefs;
import com.du91.mobilegameforum.account.utils.Du91AccountMonitor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Logins (password, QQ and Baidu web pages), the login gate, auto-login and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {
    private Context context;
    /**
     * Filled in broadcast order; comparing its toString with a one-element list shows that exactly
     * that one event fired.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        context = AccountTestSupport.reset();
        // onTokenChanged is left empty, so events holds only login and logout.
        new Du91AccountMonitor(context).register(new AccountListener() {
            @Override
            public void onLogin() {
                events.add("login");
            }

            @Override
            public void onLogout() {
                events.add("logout");
            }

            @Override
            public void onTokenChanged() {
            }
        });
    }

    private LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static LoginFragment fragment(LoginActivity activity) {
        // Looks up the LoginFragment by its simple class name used as the tag.
        return (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getSimpleName());
    }

    private static void logIn(LoginActivity activity, String name, String password) throws Exception {
        type(activity, R.id.username, name);
        type(activity, R.id.password, password);
        click(activity, R.id.action_dologin);
        // Returns once the screen finishes on success or a toast appears on failure, whichever
        // happens first.
        await(() -> activity.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    @Test
    public void recreatedLoginScreenShowsOneForm() {
        // recreate destroys and rebuilds the activity. The one-child check shows that the restored
        // form is not added a second time on top of a new one.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().recreate().get();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.fragment_container)).getChildCount());
    }

    @Test
    public void passwordLoginReturnsTokenSavesHistoryAndBroadcasts() throws Exception {
        LoginActivity activity = loginScreen();
        // Ticks remember-password, so the typed password is stored in the history checked below.
        click(activity, R.id.tv_rememberpwd);
        // The request log spans tests, so the count is read before logging in.
        int sent = AccountTestSupport.count("/sy/user/login");
        logIn(activity, "Account4", "Secret44");

        assertEquals(sent + 1, AccountTestSupport.count("/sy/user/login"));
        // The name typed as "Account4" is sent and saved as "account4", so the username is
        // lowercased before the request.
        assertEquals("account4", lastParams("/sy/user/login").get("username"));
        assertEquals("tok-10004", AccountManager.instance().getToken());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The login screen returns RESULT_OK with an id extra of "du91" to whoever started it.
        assertEquals("du91", shadowOf(activity).getResultIntent().getStringExtra("id"));
        assertEquals("tok-10004", AccountPrefs.loadToken(context).getToken());
        AccountCredential saved = AccountPrefs.loadHistory(context).get(0);
        assertEquals("account4", saved.keyName);
        assertEquals("Secret44", saved.keyValue);
        assertEquals("[login]", events.toString());
    }

    @Test
    public void wrongPasswordShowsItsMessage() throws Exception {
        LoginActivity activity = loginScreen();
        // The wrong password ends the wait through the toast; the screen stays open and no session
        // is set.
        logIn(activity, "account4", "nope");

        assertEquals(context.getString(R.string.login_user_pwd_error), ShadowToast.getTextOfLatestToast());
        assertFalse(AccountManager.instance().isLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void historyKeepsThreeAndOptionsFollowEachOther() throws Exception {
        // Four accounts are added in order a1 to a4.
        for (String name : new String[] {"a1", "a2", "a3", "a4"}) {
            AccountCredential credential = new AccountCredential();
            credential.keyName = name;
            credential.keyValue = "Pw" + name;
            AccountPrefs.addHistory(context, credential);
        }
        // Remember-password is turned on in the prefs before the screen opens, so its checkbox
        // starts checked.
        AccountPrefs.setRememberPassword(context, true);
        // A saved email written straight into account_pref2 takes precedence over the history for
        // the username field.
        context.getSharedPreferences("account_pref2", Context.MODE_PRIVATE).edit()
                .putString("account_18183_email", "last@mail.example").commit();
        LoginActivity activity = loginScreen();
        EditText username = (EditText) activity.findViewById(R.id.username);
        assertEquals("last@mail.example", username.getText().toString());

        ListView history = (ListView) activity.findViewById(R.id.lv_history);
        // Only three of the four entries are listed, and row 0 holds a4, so the newest entry comes
        // first.
        assertEquals(3, history.getAdapter().getCount());
        // Tapping a row's name fills both the username and password fields from that entry.
        history.getAdapter().getView(0, null, history).findViewById(R.id.tv_history_username).performClick();
        assertEquals("a4", username.getText().toString());
        assertEquals("Pwa4", ((EditText) activity.findViewById(R.id.password)).getText().toString());

        CheckBox remember = (CheckBox) activity.findViewById(R.id.cb_rememberpwd);
        CheckBox auto = (CheckBox) activity.findViewById(R.id.cb_autolog);
        // The checkboxes are linked. Checking auto-login re-checks remember-password and saves
        // auto-login, and unchecking remember-password unchecks auto-login and clears it.
        remember.setChecked(false);
        auto.setChecked(true);
        assertTrue(remember.isChecked());
        assertTrue(AccountPrefs.isAutoLogin(context));
        remember.setChecked(false);
        assertFalse(auto.isChecked());
        assertFalse(AccountPrefs.isAutoLogin(context));
    }

    @Test
    public void recycledHistoryRowShowsAndDeletesItsOwnAccount() throws Exception {
        for (String name : new String[] {"a1", "a2"}) {
            AccountCredential credential = new AccountCredential();
            credential.keyName = name;
            credential.keyValue = "Pw" + name;
            AccountPrefs.addHistory(context, credential);
        }
        ListView history = (ListView) loginScreen().findViewById(R.id.lv_history);
        // Builds the row for position 0, then passes it back as the recycled view for position 1.
        // The row must rebind to a1, because a2, added last, sits at position 0.
        View row = history.getAdapter().getView(1, history.getAdapter().getView(0, null, history), history);
        assertEquals("a1", ((TextView) row.findViewById(R.id.tv_history_username)).getText().toString());
        // The delete icon on the recycled row removes a1, not the a2 the row was first built for.
        row.findViewById(R.id.iv_history_del).performClick();
        assertEquals(1, AccountPrefs.loadHistory(context).size());
        assertEquals("a2", AccountPrefs.loadHistory(context).get(0).keyName);
    }

    @Test
    public void qqWebLoginPostsTheForumCookies() throws Exception {
        LoginActivity login = loginScreen();
        click(login, R.id.action_qq_gologin);
        // The QQ button starts LoginWebQQActivity for a result; its intent is taken from the login
        // screen's queue.
        Intent opened = shadowOf(login).getNextStartedActivityForResult().intent;
        LoginWebQQActivity web = Robolectric.buildActivity(LoginWebQQActivity.class, opened).setup().get();
        WebView page = (WebView) web.findViewById(R.id.webview);
        assertEquals(LoginWebQQFragment.LOGIN_URL, shadowOf(page).getLastLoadedUrl());

        // The forum page sets its login cookies, then finishes loading.
        CookieManager.getInstance().setCookie(LoginWebQQFragment.FORUM_URL, "webauth=wa-10003");
        CookieManager.getInstance().setCookie(LoginWebQQFragment.FORUM_URL, "saltkey=sk-10003");
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://forum.example/forum.php");
        assertTrue(web.isFinishing());

        // Handing the web screen's result to the login screen makes it post the saltkey to the
        // webqq endpoint and finish once the token arrives.
        shadowOf(login).receiveResult(opened, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
        await(() -> login.isFinishing());
        assertEquals("sk-10003", lastParams("/sy/user/webqq").get("saltkey"));
        assertEquals("tok-10003", AccountManager.instance().getToken());
        // A session from the QQ web login carries account type 2.
        assertEquals(2, AccountManager.instance().getAccountToken().getType());
    }

    @Test
    public void baiduWebLoginTakesTheRedirectToken() throws Exception {
        LoginWebBaiduActivity web = Robolectric.buildActivity(LoginWebBaiduActivity.class).setup().get();
        WebView page = (WebView) web.findViewById(R.id.webview);
        // Returning true means the client takes over the redirect and copies its UserLoginToken
        // into the result extra "userlogintoken".
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "http://forum.example/api/login4baidu.php?UserLoginToken=bd-10003"));
        Intent result = shadowOf(web).getResultIntent();
        assertEquals("bd-10003", result.getStringExtra("userlogintoken"));

        LoginActivity login = loginScreen();
        // The result goes straight to the fragment's onActivityResult, so the login screen never
        // has to launch the Baidu screen itself.
        fragment(login).onActivityResult(3, Activity.RESULT_OK, result);
        await(() -> login.isFinishing());
        assertEquals("tok-10003", AccountManager.instance().getToken());
    }

    /** Opens the login gate with a callback that records into calls. */
    private ActivityController<AssistActivity> openGate(final List<String> calls) {
        // The launcher starts AssistActivity from the application context, so the intent is taken
        // from the application's queue, not from an activity's.
        AccountManager.createLoginLauncher().launch(context, new AccountCallback() {
            @Override
            public void onSuccess() {
                calls.add("success");
            }

            @Override
            public void onCancel() {
                calls.add("cancel");
            }
        });
        Intent gate = shadowOf((Application) context).getNextStartedActivity();
        // Returns the controller rather than the activity so a test can recreate the gate.
        return Robolectric.buildActivity(AssistActivity.class, gate).setup();
    }

    @Test
    public void loginGateCallsBackAfterLogin() throws Exception {
        List<String> calls = new ArrayList<>();
        AssistActivity assist = openGate(calls).get();
        // Once set up, the gate starts LoginActivity for a result.
        Intent loginIntent = shadowOf(assist).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        logIn(login, "account4", "Secret44");

        // Passing the login result to the gate fires onSuccess once and finishes the gate.
        shadowOf(assist).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("[success]", calls.toString());
        assertTrue(assist.isFinishing());
    }

    @Test
    public void loginGateRecreatedDuringLoginStillCallsBack() throws Exception {
        List<String> calls = new ArrayList<>();
        ActivityController<AssistActivity> gate = openGate(calls);
        Intent loginIntent = shadowOf(gate.get()).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        logIn(login, "account4", "Secret44");

        // The gate is destroyed and rebuilt before the result arrives. The callback must still
        // fire exactly once on the new instance.
        AssistActivity assist = gate.recreate().get();
        shadowOf(assist).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("[success]", calls.toString());
        assertTrue(assist.isFinishing());
    }

    @Test
    public void autoLoginChecksTheSavedToken() throws Exception {
        // The saved token's nickname is "saved"; the later nickname check shows it was replaced by
        // the server's user info.
        AccountPrefs.saveToken(context, savedToken("tok-10004"));
        AccountManager.instance().autoLogin(context);
        // Waits on AccountManager's in-progress flag instead of on a request count.
        await(() -> !AccountManager.instance().isAutoLoginInProgress());

        assertEquals("0", lastParams("/sy/user/info").get("ismore"));
        assertEquals("Account Four", AccountManager.instance().getAccountToken().getNickname());
        assertEquals(context.getString(R.string.login_auto_success), ShadowToast.getTextOfLatestToast());
        assertEquals("[login]", events.toString());
    }

    @Test
    public void expiredTokenEndsAutoLoginLoggedOut() throws Exception {
        // The server rejects this token, so auto-login clears the session and the stored token,
        // broadcasts logout and opens the login gate.
        AccountPrefs.saveToken(context, savedToken("tok-expired"));
        AccountManager.instance().autoLogin(context);
        await(() -> !AccountManager.instance().isAutoLoginInProgress());

        assertFalse(AccountManager.instance().isLoggedIn());
        assertNull(AccountPrefs.loadToken(context));
        assertEquals("[logout]", events.toString());
        // The login gate opens for a fresh login.
        assertEquals(AssistActivity.class.getName(),
                shadowOf((Application) context).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutTellsTheServerAndClearsTheSession() throws Exception {
        // The token is stored in the prefs and also set in memory through loginAs, so the test can
        // show that logout clears both.
        AccountPrefs.saveToken(context, savedToken("tok-10004"));
        AccountTestSupport.loginAs(10004, "account4", 1);
        int sent = AccountTestSupport.count("/sy/user/logout");
        AccountManager.instance().logout(context);
        // Waits for both the logout request and the broadcast, which can arrive in either order.
        await(() -> AccountTestSupport.count("/sy/user/logout") > sent && events.size() > 0);

        assertEquals("tok-10004", lastParams("/sy/user/logout").get("usertoken"));
        assertFalse(AccountManager.instance().isLoggedIn());
        assertNull(AccountPrefs.loadToken(context));
        assertEquals("[logout]", events.toString());
        assertEquals(context.getString(R.string.logout_success), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a type-1 token for uid 10004 with a nickname that differs from the server's.
     */
    private static AccountToken savedToken(String token) {
        AccountToken saved = new AccountToken();
        saved.setType(1);
        saved.setToken(token);
        saved.setUid(10004);
        saved.setNickname("saved");
        return saved;
    }
}
