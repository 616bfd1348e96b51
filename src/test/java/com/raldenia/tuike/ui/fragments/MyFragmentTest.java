/*
 * Walks the my tab of MainActivity in one long test. It checks the header values for the demo
 * user, a pull to refresh that reloads the stored user, the intent each entry starts and the
 * update-check dialog. It then checks the logged-out state and a reload whose reply arrives after
 * the activity is destroyed. The helpers all act on the main field: pull drags the swipe
 * container, text reads a TextView, click drains the main looper, clicks and returns the next
 * started intent, and assertOpens compares that intent's component.
 */
package com.raldenia.tuike.ui.fragments;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.bean.UserBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.UIHelper;
import com.raldenia.tuike.ui.FavHouseListActivity;
import com.raldenia.tuike.ui.LoginActivity;
import com.raldenia.tuike.ui.MainActivity;
import com.raldenia.tuike.ui.MessageActivity;
import com.raldenia.tuike.ui.MyInfoActivity;
import com.raldenia.tuike.ui.SettleListActivity;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 18: the my page of the main screen, for the demo user, then after a logout.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    /**
     * Reassigned when the test builds a second MainActivity, so the helpers then act on the new
     * screen.
     */
    private MainActivity main;

    @Test
    public void headerEntriesRefreshVersionCheckAndLoggedOut() throws InterruptedException {
        TestSupport.reset();
        TestSupport.login(TestSupport.DEMO_PHONE, TestSupport.DEMO_PWD);
        final AppConfig config = AppConfig.getAppConfig(RuntimeEnvironment.getApplication());
        // Both are set before the screen starts: the push count must show as 3 on the message
        // badge, and the available update as "New" on the version badge.
        config.setPushCount("3");
        UmengUpdateAgent.setAvailableUpdate(new UpdateResponse("x"));
        main = TestSupport.start(MainActivity.class, null);
        Thread.sleep(350);
        main.findViewById(R.id.tab_my_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("demo", text(R.id.name));
        assertTrue(text(R.id.notice).contains("7890"));
        assertEquals("25000.00元", text(R.id.price_ing));
        assertEquals("15000.00元", text(R.id.price_ed));
        assertEquals("1.0.0", text(R.id.version_num_tv));
        assertEquals("3", text(R.id.ring_my_badge));
        assertEquals(View.VISIBLE, MyFragment.bv_version.getVisibility());
        assertEquals("New", MyFragment.bv_version.getText().toString());

        // pull to refresh reloads the stored user from the server
        UserBean stale = config.getLoginInfo();
        stale.setUserName("stale");
        config.saveLoginInfo(stale);
        pull();
        Callable<Boolean> reloaded = new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "demo".equals(config.getLoginInfo().getUserName());
            }
        };
        TestSupport.waitFor(reloaded);
        assertEquals("demo", text(R.id.name));

        // Starts already queued are dropped, so each click returns the intent that it started
        // itself.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertOpens(R.id.mine_head_rl, MyInfoActivity.class);
        assertOpens(R.id.mine_fav_layout, FavHouseListActivity.class);
        // The two settle rows open SettleListActivity on tabs 0 and 1 through KEY_TAB; a missing
        // extra would read -1.
        assertEquals(0, click(R.id.price_ing_rl).getIntExtra(SettleListActivity.KEY_TAB, -1));
        assertEquals(1, click(R.id.price_ed_rl).getIntExtra(SettleListActivity.KEY_TAB, -1));
        Intent dial = click(R.id.mine_service_num_layout);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-8888", dial.getDataString());
        assertOpens(R.id.ringBv, MessageActivity.class);
        // Opening the messages screen resets the stored push count to 0.
        assertEquals(0, config.getConfPushCount());

        // the version entry: spinner, then the "no update" message
        UmengUpdateAgent.setAvailableUpdate(null);
        // With no update available, the dialog shows its spinner until the main looper runs, then
        // hides it and shows upload_no.
        click(R.id.mine_version_layout);
        View hud = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(View.VISIBLE, hud.findViewById(R.id.spinnerImageView).getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, hud.findViewById(R.id.spinnerImageView).getVisibility());
        assertEquals(main.getString(R.string.upload_no), ((TextView) hud.findViewById(R.id.message)).getText().toString());

        // logged out (as after a password change, which stays on this tab): every entry opens login
        UIHelper.Logout(main);
        ShadowLooper.idleMainLooper();
        assertEquals("未登录，点击登录", text(R.id.name));
        assertEquals("0元", text(R.id.price_ing));
        // After logout the swipe container is disabled, so no refresh can be pulled without a
        // user.
        assertFalse(main.findViewById(R.id.swipe_container).isEnabled());
        for (int id : new int[]{R.id.mine_head_rl, R.id.mine_fav_layout, R.id.price_ing_rl, R.id.price_ed_rl}) {
            assertOpens(id, LoginActivity.class);
        }

        // a reload whose reply comes after the main screen has gone is still stored
        TestSupport.login(TestSupport.DEMO_PHONE, TestSupport.DEMO_PWD);
        // The stale user is stored again so that the final reload has something to correct.
        config.saveLoginInfo(stale);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        Thread.sleep(350);
        click(R.id.tab_my_tv);
        ShadowLooper.idleMainLooper();
        pull();
        // Destroyed right after the pull and before the reply; the stored name must still become
        // demo.
        screen.pause().stop().destroy();
        TestSupport.waitFor(reloaded);
    }

    private void pull() {
        View swipe = main.findViewById(R.id.swipe_container);
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 200},
                {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            // All events carry time 0 and x 100: down at y 5, moves to 200 and 600, up at 600.
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 100, e[1], 0));
        }
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Intent click(int id) {
        // butterknife drops a click until the main looper has run after the previous one
        ShadowLooper.idleMainLooper();
        main.findViewById(id).performClick();
        // Read from the application shadow, so a start from any context in the app is seen.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void assertOpens(int id, Class<?> screen) {
        assertEquals(screen.getName(), click(id).getComponent().getClassName());
    }
}
