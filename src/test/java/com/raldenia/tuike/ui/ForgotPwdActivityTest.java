/*
 * Drives the password reset screen end to end under Robolectric. It reaches ForgotPwdActivity from
 * the login screen and checks each refusal toast in the order the form validates its fields. It
 * then resets the password with the SMS code the test server issued and proves the new password
 * logs in. The click and refusal helpers come from LoginActivityTest, so every step idles the main
 * looper and forgets earlier toasts first.
 */
package com.raldenia.tuike.ui;

import android.widget.TextView;

import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.helper.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.raldenia.tuike.ui.LoginActivityTest.click;
import static com.raldenia.tuike.ui.LoginActivityTest.refused;
import static com.raldenia.tuike.TestHelper.waitForToast;
import static com.raldenia.tuike.ui.RegisActivityTest.next;
import static com.raldenia.tuike.ui.RegisActivityTest.setText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 11: reset the password with an SMS code; empty fields and a mismatch are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPwdActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void resetWithCodeThenTheNewPasswordLogsIn() throws InterruptedException {
        String phone = TestSupport.newUser();
        LoginActivity login = LoginActivityTest.openLogin();
        click(login, R.id.login_forgot);
        ForgotPwdActivity forgot = next(login, ForgotPwdActivity.class).get();
        TextView getCode = (TextView) forgot.findViewById(R.id.forgot_getcode);
        // With the phone field empty the get-code button is disabled, and typing a number enables
        // it.
        assertFalse(getCode.isEnabled());
        // Submitting with every field empty must show the empty-phone message first, which pins
        // the order in which the form checks its fields.
        refused(forgot, R.id.forgot_submit, R.string.forgot_phone_empty);
        setText(forgot, R.id.forgot_phone, phone);
        assertTrue(getCode.isEnabled());
        click(forgot, R.id.forgot_getcode);
        waitForToast("验证码已发送");
        // Once the code has been sent the button is disabled again.
        assertFalse(getCode.isEnabled());

        refused(forgot, R.id.forgot_submit, R.string.forgot_code_empty);
        // Takes the SMS code straight from the test server instead of from a message on a device.
        setText(forgot, R.id.forgot_code, TestSupport.SERVER.getSmsCode(phone, 2));
        refused(forgot, R.id.forgot_submit, R.string.forgot_pwd_empty);
        setText(forgot, R.id.forgot_pwd, "newpwd1");
        // The form checks the repeat field for emptiness before it compares the two passwords, so
        // the mismatch case needs both fields filled.
        refused(forgot, R.id.forgot_submit, R.string.forgot_pwd_other_empty);
        setText(forgot, R.id.forgot_pwd_other, "newpwd2");
        refused(forgot, R.id.forgot_submit, R.string.forgot_pwd_no_same);
        setText(forgot, R.id.forgot_pwd_other, "newpwd1");
        click(forgot, R.id.forgot_submit);
        waitForToast("密码修改成功，请重新登录");
        // A successful reset finishes the reset screen and starts a new LoginActivity, which is
        // built from that intent below.
        assertTrue(forgot.isFinishing());

        final LoginActivity again = next(forgot, LoginActivity.class).get();
        setText(again, R.id.login_account, phone);
        setText(again, R.id.login_pwd, "newpwd1");
        click(again, R.id.login_submit);
        // Login runs asynchronously, so the test polls until the login screen finishes before it
        // reads the stored login flag.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return again.isFinishing();
            }
        });
        assertTrue(AppConfig.getAppConfig(again).isLogin());
    }
}
