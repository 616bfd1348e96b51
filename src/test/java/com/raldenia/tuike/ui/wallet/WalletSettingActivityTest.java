/*
 * Drives the wallet settings screen and its password screens under Robolectric against the
 * TestSupport server, with each test starting from a newly created, logged-in user. The first test
 * follows one user from having no withdrawal password, through setting one with an SMS code, to
 * changing it with the old one. Along the way it checks which screen each settings link starts.
 * The second test builds the edit screen on its own and checks only its local input errors.
 * Screens are reached by chaining helpers: click idles the main looper and clicks, started polls
 * for the next started intent, and build checks that intent's target class before creating the
 * activity from it.
 */
package com.raldenia.tuike.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.raldenia.tuike.TestHelper.text;
import static com.raldenia.tuike.TestHelper.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 23: the wallet settings open the set, change and forgot screens by the server's reply; the
 * withdrawal password is set with an SMS code and changed with the old one.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletSettingActivityTest {

    /**
     * Phone of the user made in setUp; the set screen must show it, and the SMS code is read back
     * from the server by it.
     */
    private String mPhone;

    @Before
    public void setUp() {
        // Reset comes before the user is created so that server state from an earlier test cannot
        // leak in, and the toasts Robolectric recorded earlier are cleared last.
        TestSupport.reset();
        mPhone = TestSupport.newUser();
        TestSupport.login(mPhone, TestSupport.DEMO_PWD);
        ShadowToast.reset();
    }

    @Test
    public void setsThenChangesThePassword() {
        WalletSettingActivity setting = TestSupport.start(WalletSettingActivity.class, null);
        // a new user has no withdrawal password: "change" opens the set screen
        click(setting, R.id.edit_pwd_textView);
        // started consumes the intent the click queued, and build fails at once if that intent
        // targets any screen other than the set screen.
        WalletForgotWithdrawalPasswordActivity set = build(WalletForgotWithdrawalPasswordActivity.class, started());
        assertEquals(setting.getString(R.string.set_withdrawal_pwd), title(set));
        assertEquals(mPhone, text(set, R.id.phone_textView));

        click(set, R.id.get_verify_code);
        waitForToast("验证码已发送");
        assertFalse(set.findViewById(R.id.get_verify_code).isEnabled());
        // The countdown label must be one or more digits plus the fixed suffix, so any remaining
        // second count passes.
        assertTrue(text(set, R.id.get_verify_code).matches("\\d+秒后重新获取"));
        // The code comes from the test server's record for this phone, so no real SMS is involved.
        type(set, R.id.code_textView, TestSupport.SERVER.getSmsCode(mPhone, 2));
        type(set, R.id.new_pwd_textView, "654321");
        type(set, R.id.new_pwd_textView2, "654321");
        click(set, R.id.ok_btn);
        waitForToast("提现密码设置成功");
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());

        // now "change" opens the edit screen, "forgot" the forgot mode
        click(setting, R.id.edit_pwd_textView);
        // build's class check fails here if the settings screen still routes to the set screen.
        WalletEditWithdrawalPasswordActivity edit = build(WalletEditWithdrawalPasswordActivity.class, started());
        click(setting, R.id.forgot_pwd_textView);
        WalletForgotWithdrawalPasswordActivity forgot = build(WalletForgotWithdrawalPasswordActivity.class, started());
        assertEquals(setting.getString(R.string.forgot_withdrawal_pwd), title(forgot));

        type(edit, R.id.old_pwd_textView, "654321");
        type(edit, R.id.new_pwd_textView, "112233");
        type(edit, R.id.new_pwd_textView2, "112233");
        click(edit, R.id.ok_btn);
        waitForToast("提现密码修改成功");
        assertTrue(edit.isFinishing());
    }

    /** The edit screen checks the lengths and the match before it asks the server. */
    @Test
    public void editChecksLengthsAndMatch() {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), WalletEditWithdrawalPasswordActivity.class);
        WalletEditWithdrawalPasswordActivity edit = build(WalletEditWithdrawalPasswordActivity.class, it);
        String length = edit.getString(R.string.password_length_wrong);
        // Five digits give the length error on the old field; six then pass it, so the next click
        // moves on to checking the new field.
        type(edit, R.id.old_pwd_textView, "12345");
        click(edit, R.id.ok_btn);
        assertEquals(length, error(edit, R.id.old_pwd_textView));
        type(edit, R.id.old_pwd_textView, "123456");
        type(edit, R.id.new_pwd_textView, "12345");
        click(edit, R.id.ok_btn);
        assertEquals(length, error(edit, R.id.new_pwd_textView));
        type(edit, R.id.new_pwd_textView, "111111");
        type(edit, R.id.new_pwd_textView2, "222222");
        click(edit, R.id.ok_btn);
        assertEquals(edit.getString(R.string.password_not_match), error(edit, R.id.new_pwd_textView2));
        assertFalse(edit.isFinishing());
    }

    private static Intent started() {
        final Intent[] started = new Intent[1];
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes the intent it returns, so two clicks in a row
                // need two calls, taken in click order.
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                return started[0] != null;
            }
        });
        return started[0];
    }

    private static <T extends Activity> T build(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static CharSequence title(Activity a) {
        return ((CenterTitleToolbar) a.findViewById(R.id.toolbar)).getTitle();
    }

    /** ButterKnife re-enables clicks through a posted runnable: idle first. */
    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /**
     * setText replaces the whole content, which is why later calls can retype a field that already
     * failed.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static CharSequence error(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }
}
