/*
 * Opens the bind-phone screen through its own start method and checks the SMS-code button for two
 * phone numbers. setUp starts the server, signs in user 10001 through AccountManager and builds
 * the activity from the intent that BindPhoneActivity.start queued. The reply to a code request
 * does not arrive at once, so await alternates main-looper idling with real sleeps until a
 * condition holds.
 */
package com.du91.mobilegameforum.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.account.BindPhoneActivity;
import com.du91.mobilegameforum.account.entity.AccountToken;
import com.du91.mobilegameforum.account.utils.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** The "get SMS code" button of the bind-phone screen: it counts down once the server has sent the code. */
@RunWith(RobolectricTestRunner.class)
public class VerificationCodeViewTest {
    private BindPhoneActivity screen;
    private Button button;

    @Before
    public void setUp() {
        StandInServer.start();
        AccountToken token = new AccountToken();
        token.setToken("tok-10001");
        token.setUid(10001);
        // The token is set before the activity is built, so it is already in place when the screen
        // is created.
        AccountManager.instance().setToken(token);
        Context app = RuntimeEnvironment.getApplication();
        BindPhoneActivity.start(app);
        screen = Robolectric.buildActivity(BindPhoneActivity.class,
                shadowOf((Application) app).getNextStartedActivity()).setup().get();
        button = (Button) screen.findViewById(R.id.code_btn);
    }

    /**
     * At most 400 rounds of idle plus a 15 ms sleep, about 6 s of real time; on timeout it returns
     * quietly and leaves the next assertion to fail.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(15);
        }
    }

    private void requestFor(String phone) {
        ((EditText) screen.findViewById(R.id.phone_number)).setText(phone);
        button.performClick();
    }

    @Test
    public void countsDownAfterTheCodeIsSent() throws Exception {
        requestFor("13900000077");
        // Waits only for the countdown to begin; the exact label is checked on the next line.
        await(() -> button.getText().toString().startsWith("60"));
        assertEquals("60秒后重新获取", button.getText().toString());
        // 61 s of looper time covers the full 60 s countdown plus one tick, after which the button
        // shows its normal label again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void aPhoneOfAnotherUserGetsNoCode() throws Exception {
        requestFor("13800000002");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // A number bound to another account ends with a toast, and the button never starts
        // counting.
        assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", button.getText().toString());
    }
}
