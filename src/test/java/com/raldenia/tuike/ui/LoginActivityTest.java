/*
 * Tests login from the main screen's customers tab. A wrong password is refused without finishing
 * the screen, and the done key on the password field submits. A successful login stores the
 * account encoded, finishes both the login and main screens and starts MainActivity again, and a
 * later login screen is prefilled with the account. The file also provides the openLogin, click
 * and refused helpers that other screen tests in this package import. Its last step clears
 * MainActivity.instance to show that login still works with no main screen alive.
 */
package com.raldenia.tuike.ui;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.raldenia.common.utils.CyptoUtils;
import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.helper.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.raldenia.tuike.TestHelper.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9: login from the main screen, the saved account, the done key.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void loginReopensMainLoggedInAndFillsSavedAccount() throws InterruptedException {
        String phone = TestSupport.newUser();
        final LoginActivity login = openLogin();
        // The main screen that openLogin started, kept so the test can check later that login
        // finishes it.
        MainActivity main = MainActivity.instance;
        EditText account = (EditText) login.findViewById(R.id.login_account);
        EditText pwd = (EditText) login.findViewById(R.id.login_pwd);
        // A fresh user has no saved account, so the field starts empty.
        assertEquals("", account.getText().toString());

        // An empty account and then an empty password are each refused with their own toast, shown
        // at once before any request.
        refused(login, R.id.login_submit, R.string.reg_account_message);
        account.setText(phone);
        refused(login, R.id.login_submit, R.string.reg_pwd_message);

        pwd.setText("654321");
        click(login, R.id.login_submit);
        // The wrong password is checked by the server, so the failure toast arrives asynchronously
        // and is awaited instead of read at once.
        waitForToast("账号或密码错误");
        assertFalse(AppConfig.getAppConfig(login).isLogin());
        assertFalse(login.isFinishing());

        // the keyboard's done key submits
        pwd.setText(TestSupport.DEMO_PWD);
        // Fires the keyboard's done action on the password field instead of clicking submit.
        pwd.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        AppConfig config = AppConfig.getAppConfig(login);
        assertTrue(config.isLogin());
        String saved = config.getProperty(AppConfig.ACCOUNT_ACCOUNT);
        // The account is saved encoded rather than as the plain phone, and decoding it with the
        // same key gives the phone back.
        assertNotEquals(phone, saved);
        assertEquals(phone, CyptoUtils.decode(AppConfig.ACCOUNT_ACCOUNT, saved));
        assertTrue(main.isFinishing());
        // Login starts MainActivity anew, which is why the old main screen must be finishing.
        assertEquals(MainActivity.class, TestSupport.nextStarted());

        // the reopened main screen is logged in: the customers tab opens without the login screen
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Sleeps 350 ms, past the tab click debounce, so the tap is not dropped.
        Thread.sleep(350);
        again.findViewById(R.id.tab_customer_tv).performClick();
        // No started activity means the customers tab opened in place instead of sending the user
        // to login.
        assertEquals(null, shadowOf(again).getNextStartedActivity());

        final ActivityController<LoginActivity> next = Robolectric.buildActivity(LoginActivity.class).setup();
        // A later login screen is prefilled with the saved account, decoded, but not with the
        // password.
        assertEquals(phone, ((EditText) next.get().findViewById(R.id.login_account)).getText().toString());
        assertEquals("", ((EditText) next.get().findViewById(R.id.login_pwd)).getText().toString());

        // a login screen restored in a new process, with no main screen, logs in too
        MainActivity.instance = null;
        ((EditText) next.get().findViewById(R.id.login_pwd)).setText(TestSupport.DEMO_PWD);
        click(next.get(), R.id.login_submit);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return next.get().isFinishing();
            }
        });
        // With no main screen to finish, a successful login still starts MainActivity.
        assertEquals(MainActivity.class, TestSupport.nextStarted());
    }

    /** The login screen as a user reaches it: the customers tab of the main screen, logged out. */
    static LoginActivity openLogin() throws InterruptedException {
        // Starts the main screen with no intent; for a logged-out user, tapping the customers tab
        // starts LoginActivity, and that intent is used to build the screen.
        MainActivity main = TestSupport.start(MainActivity.class, null);
        Thread.sleep(350);
        main.findViewById(R.id.tab_customer_tv).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Clicks a view once the previous click's debounce is over; forgets earlier toasts. */
    static void click(android.app.Activity screen, int id) {
        ShadowLooper.idleMainLooper();
        // Resetting the toasts makes getTextOfLatestToast report only what this click showed, not
        // a toast left over from an earlier step.
        ShadowToast.reset();
        // performClick returns false when the view has no click listener, so a wrong id or an
        // unwired button fails here.
        assertTrue(screen.findViewById(id).performClick());
    }

    /** Clicks button and sees message shown at once. */
    static void refused(android.app.Activity screen, int button, int message) {
        click(screen, button);
        // Compares with the string resource, so the check follows the app's own text for the
        // message.
        assertEquals(screen.getString(message), ShadowToast.getTextOfLatestToast());
    }
}
