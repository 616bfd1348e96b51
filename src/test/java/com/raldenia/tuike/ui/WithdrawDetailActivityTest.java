/*
 * Tests WithdrawDetailActivity opened by bill id through its own startActivity helper, with a
 * throwaway host activity supplying the intent. It expects the detail fragment in
 * android.R.id.content exactly once across a stop and a recreate, or across a recreate while the
 * reply is held. A third case opens an id that is not a withdrawal and expects the screen to
 * finish with the server's toast. Every test logs in the demo user first.
 */
package com.raldenia.tuike.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.raldenia.tuike.TestHelper.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 24: a withdrawal opened by its id shows in the done screen; an id that is no withdrawal of
 * the user closes the screen with the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawDetailActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.login(TestSupport.DEMO_PHONE, TestSupport.DEMO_PWD);
    }

    @Test
    public void showsTheWithdrawal() throws InterruptedException {
        // the reply comes while the screen is in the background, and the screen is then turned
        final ActivityController<WithdrawDetailActivity> controller = open(4).create().start().resume()
                .pause().saveInstanceState(new Bundle()).stop();
        // Polls until the fragment is added while the activity is stopped, so the reply must be
        // handled without the screen being visible.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content) != null;
            }
        });
        // Recreated once the fragment is in; the restored screen must not add a second copy.
        WithdrawDetailActivity screen = controller.start().resume().recreate().get();
        // Gives any pending reply 300 ms and then runs queued main-looper work before the children
        // are counted.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount());
        assertEquals("-6000.00", text(screen, R.id.money_textView));
        assertEquals("提现成功", text(screen, R.id.status_textView));
        assertEquals("工商银行(尾号7890)", text(screen, R.id.card_textView));
        // Bill 4 carries a set date, unlike a fresh withdrawal, so the date is compared exactly.
        assertEquals("2015-04-22 09:30", text(screen, R.id.date_textView));
        assertEquals(screen.getString(R.string.withdraw_cash_done_title),
                ((CenterTitleToolbar) screen.findViewById(R.id.toolbar)).getTitle());
    }

    @Test
    public void aDetailAnsweredAfterATurnIsShownOnce() {
        TestSupport.holdReplies();
        final ActivityController<WithdrawDetailActivity> controller = open(4).setup();
        // Taken right after setup, while replies are held, so this is the dialog opened by the
        // pending request.
        final Dialog loading = ShadowDialog.getLatestDialog();
        controller.recreate();
        TestSupport.releaseReplies();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions must hold: the loading dialog has closed and the fragment is
                // present; the next line then expects a single child.
                return !loading.isShowing()
                        && controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content) != null;
            }
        });
        assertEquals(1, ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void closesOnABillThatIsNoWithdrawal() {
        // bill 2 is a commission, not a withdrawal
        final WithdrawDetailActivity screen = open(2).setup().get();
        // The screen finishes itself after the error reply, so the test polls isFinishing.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals("账单不存在", ShadowToast.getTextOfLatestToast());
    }

    private static ActivityController<WithdrawDetailActivity> open(int id) {
        // nothing in the app opens it yet: a plain screen starts it as a caller would
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WithdrawDetailActivity.startActivity(host, id);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Returned without any lifecycle step, so each test chooses its own sequence.
        return Robolectric.buildActivity(WithdrawDetailActivity.class, intent);
    }
}
