/*
 * Tests the withdrawal flow of WithdrawCashActivity against a StubServer started before and
 * stopped after each test. Each test fetches the ready data through WithdrawReadyApi, launches the
 * screen from the intent that WithdrawCashActivity.startActivity builds on a plain host, and polls
 * until both bill rows are laid out. It then checks bills and submits through the six-digit
 * password dialog driven by the password helper. The cases are a wrong password, a right one whose
 * reply arrives while the screen is stopped, and one whose reply arrives after the screen is
 * recreated.
 */
package com.raldenia.tuike.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.raldenia.common.constants.HttpConstant;
import com.raldenia.tuike.R;
import com.raldenia.tuike.TestHelper.Reply;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.api.BillListApi;
import com.raldenia.tuike.api.WithdrawReadyApi;
import com.raldenia.tuike.bean.BillListBean;
import com.raldenia.tuike.bean.WithdrawalReadyBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static com.raldenia.tuike.TestHelper.call;
import static com.raldenia.tuike.TestHelper.text;
import static com.raldenia.tuike.TestHelper.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 24: the demo user picks bills, enters the cash password and sees the done screen.
 * Withdrawing changes the demo user, so the test has its own server.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawCashActivityTest {

    private StubServer mServer;

    @Before
    public void setUp() {
        TestSupport.reset();
        mServer = StubServer.start();
        // Set before login, so the login call made through HttpConstant.API_URL also reaches this
        // server.
        HttpConstant.API_URL = mServer.getUrl();
        TestSupport.login(TestSupport.DEMO_PHONE, TestSupport.DEMO_PWD);
        // Cleared so that waitForToast only sees toasts raised in this test.
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    @Test
    public void withdrawsTheCheckedBills() {
        // Fetched directly, so the screen's message can be compared with the server's own text.
        WithdrawalReadyBean ready = call(new WithdrawReadyApi(), new Reply<WithdrawalReadyBean>() {});
        // nothing in the app opens it yet: a plain screen starts it as a caller would
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WithdrawCashActivity.startActivity(host, ready);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // turned once while the first form's bills load: the form is there once
        TestSupport.holdReplies();
        // Recreated straight after setup, between holdReplies and releaseReplies, so the first
        // form's bill request is still open during the rebuild; a single child in contentPanel
        // then shows that the form was not added twice.
        ActivityController<WithdrawCashActivity> controller =
                Robolectric.buildActivity(WithdrawCashActivity.class, intent).setup().recreate();
        TestSupport.releaseReplies();
        final WithdrawCashActivity screen = controller.get();
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.contentPanel)).getChildCount());
        assertEquals("工商银行（尾号7890）", text(screen, R.id.bank_info_textView));
        assertEquals(ready.getData().getMessage(), text(screen, R.id.message_textView));
        assertEquals("提现金额：0.00元", text(screen, R.id.money_tv));
        final ListView list = (ListView) screen.findViewById(R.id.listView);
        // The bills arrive asynchronously, so the test polls for two laid-out rows before reading
        // them.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 2;
            }
        });
        // the withdrawable bills, newest first; bill 1 is withdrawn already
        assertEquals("天河星汇广场  黄丽小姐  +5000.00", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("顺德碧水湾  郑凯先生  +4000.00", ((TextView) list.getChildAt(1)).getText().toString());
        TextView submit = (TextView) screen.findViewById(R.id.submit);
        assertFalse(submit.isEnabled());

        // Worked sums: rows 0 and 1 give 5000.00 + 4000.00 = 9000.00 over 2 bills; unchecking row
        // 1 leaves 5000.00; unchecking row 0 leaves nothing and disables submit; checking both
        // again enables it with 9000.00 selected.
        check(list, 0);
        check(list, 1);
        assertEquals("提现金额：9000.00元", text(screen, R.id.money_tv));
        assertEquals("已选2笔", text(screen, R.id.checked_textView));
        check(list, 1);
        assertEquals("提现金额：5000.00元", text(screen, R.id.money_tv));
        check(list, 0);
        assertFalse(submit.isEnabled());
        check(list, 0);
        check(list, 1);
        assertTrue(submit.isEnabled());

        // a wrong password: the server's message, and the screen stays
        Dialog dialog = password(submit, "654321");
        waitForToast("提现密码错误");
        // The dialog is closed after the error reply, while the screen stays on the form.
        assertFalse(dialog.isShowing());
        // the reply comes while the screen is in the background
        password(submit, "123456");
        // Paused, saved and stopped before the correct password's reply arrives; the poll waits
        // until the done view with money_textView exists while the screen is still stopped.
        controller.pause().saveInstanceState(new Bundle()).stop();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(R.id.money_textView) != null;
            }
        });
        controller.start().resume();
        // After resuming, the list is gone and the done view shows the 9000.00 total as -9000.00.
        assertNull(screen.findViewById(R.id.listView));
        assertEquals("-9000.00", text(screen, R.id.money_textView));
        assertEquals("提现处理中", text(screen, R.id.status_textView));
        assertEquals("工商银行(尾号7890)", text(screen, R.id.card_textView));
        // The date is not fixed, so only its yyyy-MM-dd HH:mm shape is checked.
        assertTrue(text(screen, R.id.date_textView).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(Menu.FIRST, 0);
        // The toolbar's Menu.FIRST action, performed just above, must finish the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWithdrawalAnsweredAfterATurnIsMadeAndTheNewFormStays() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WithdrawCashActivity.startActivity(host, call(new WithdrawReadyApi(), new Reply<WithdrawalReadyBean>() {}));
        ActivityController<WithdrawCashActivity> controller =
                Robolectric.buildActivity(WithdrawCashActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        final ListView list = (ListView) controller.get().findViewById(R.id.listView);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 2;
            }
        });
        check(list, 0);
        // Held before submitting, so the withdrawal reply is still pending when the screen is
        // recreated below.
        TestSupport.holdReplies();
        password((TextView) controller.get().findViewById(R.id.submit), "123456");
        // The loading dialog is kept so the test can wait for it to close once the held reply is
        // handled.
        final Dialog loading = ShadowDialog.getLatestDialog();
        WithdrawCashActivity screen = controller.recreate().get();
        TestSupport.releaseReplies();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !loading.isShowing();
            }
        });
        // The recreated screen keeps the form instead of switching to the done view.
        assertNotNull(screen.findViewById(R.id.listView));
        BillListApi bills = new BillListApi();
        bills.setType(1);
        // Read straight from the stub server: the type 1 bill list is expected to hold exactly one
        // entry after this single withdrawal.
        assertEquals(1, call(bills, new Reply<BillListBean>() {}).getDataList().size());
    }

    private static void check(ListView list, int position) {
        // Goes through the list's item-click path as a tap would, passing the position and the id
        // the adapter reports, so the screen toggles that bill.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
    }

    /** Taps submit, types the password into the dialog and taps ok, which is enabled at six digits. */
    private static Dialog password(TextView submit, String password) {
        // The main looper is drained before and after the click so that earlier posts have run and
        // the dialog is showing when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        submit.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        for (int i = 0; i < password.length(); i++) {
            // Checked before each key, so ok must stay disabled until all six digits are in.
            assertFalse(ok.isEnabled());
            // A digit character maps to its key code by offset, e.g. '6' gives KEYCODE_0 + 6.
            int code = KeyEvent.KEYCODE_0 + password.charAt(i) - '0';
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
            dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        }
        assertTrue(ok.isEnabled());
        ok.performClick();
        return dialog;
    }
}
