/*
 * Checks how the app reacts to failed replies. A request made with a token the server no longer
 * accepts must log the user out, finish the current screen and open LoginActivity with
 * FLAG_ACTIVITY_CLEAR_TOP. Any other failure only shows its message as a toast and keeps both the
 * login and the screen.
 */
package com.raldenia.tuike.helper;

import android.content.Intent;
import android.widget.TextView;

import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.ui.ForgotPwdActivity;
import com.raldenia.tuike.ui.LoginActivity;
import com.raldenia.tuike.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 12: a reply with status "404" logs the user out, closes the screen and opens login.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpErrorInterceptorTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void droppedTokenLogsOutAndOpensLogin() throws InterruptedException {
        // A fresh user is registered so that revoking its tokens leaves the demo account intact
        // for other tests.
        String phone = TestSupport.newUser();
        TestSupport.login(phone, TestSupport.DEMO_PWD);
        // The token is revoked after it was stored, so the app still counts as logged in and the
        // next request it sends is refused.
        TestSupport.SERVER.revokeTokens(phone);
        final MainActivity main = TestSupport.start(MainActivity.class, null);
        Thread.sleep(350);
        // Opening the customer tab sends a request with the revoked token.
        main.findViewById(R.id.tab_customer_tv).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.isFinishing();
            }
        });
        AppConfig config = AppConfig.getAppConfig(main);
        assertFalse(config.isLogin());
        assertEquals(null, config.getLoginInfo());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void otherFailuresOnlyShowTheirMessage() {
        TestSupport.login(TestSupport.DEMO_PHONE, TestSupport.DEMO_PWD);
        ForgotPwdActivity forgot = TestSupport.start(ForgotPwdActivity.class, null);
        ((TextView) forgot.findViewById(R.id.forgot_phone)).setText("13911113333");
        // Asking for a code for an unregistered phone fails with a message, which is shown as a
        // toast.
        forgot.findViewById(R.id.forgot_getcode).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "该手机号未注册".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(AppConfig.getAppConfig(forgot).isLogin());
        assertFalse(forgot.isFinishing());
        // No screen was started, and in particular not LoginActivity.
        assertEquals(null, shadowOf(forgot).getNextStartedActivity());
    }
}
