/*
 * Tests the main screen in two states. Logged out, an available update shows a dialog at start,
 * push registers with no account, the customers tab starts LoginActivity without switching pages,
 * and back must be pressed twice to finish. Logged in, push registers under the user id, the my
 * tab selects page 2, and the my-tab badge follows the stored push count when its broadcast is
 * sent.
 */
package com.raldenia.tuike.ui;

import android.view.KeyEvent;
import android.view.View;

import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.bean.UserBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.view.TabViewPager;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 2: the main screen's tabs, the login they need, the push badge, back twice to leave, and
 * push registration at start.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void tabsNeedLoginAndBackTwiceLeaves() throws InterruptedException {
        // Makes the update agent report a newer version, so start-up shows the update dialog.
        UmengUpdateAgent.setAvailableUpdate(new UpdateResponse("2.0"));
        MainActivity main = TestSupport.start(MainActivity.class, null);
        // Idles the main looper so any work posted during start-up, such as the dialog, has run.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TabViewPager pager = (TabViewPager) main.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tab_house_tv).isSelected());
        assertTrue(XGPushManager.isRegistered());
        assertNull(XGPushManager.getAccount());

        // taps within 300 ms of the last one are dropped
        Thread.sleep(350);
        main.findViewById(R.id.tab_customer_tv).performClick();
        assertEquals(LoginActivity.class, TestSupport.nextStarted());
        // The pager stays on the first page because the tab click only asked for login.
        assertEquals(0, pager.getCurrentItem());

        pressBack(main);
        // The first back press only warns with a toast and keeps the screen open; the second one
        // finishes it.
        assertEquals(main.getString(R.string.press_again_will_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        pressBack(main);
        assertTrue(main.isFinishing());
    }

    private static void pressBack(MainActivity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loggedInSwitchesTabsAndShowsPushBadge() throws InterruptedException {
        UserBean user = TestSupport.login(TestSupport.DEMO_PHONE, TestSupport.DEMO_PWD);
        MainActivity main = TestSupport.start(MainActivity.class, null);
        // Push is bound to the logged-in user's id as a string.
        assertEquals("" + user.getUserId(), XGPushManager.getAccount());
        View badge = main.findViewById(R.id.tab_my_badge);
        // the demo user has unread messages
        assertEquals(View.VISIBLE, badge.getVisibility());

        Thread.sleep(350);
        main.findViewById(R.id.tab_my_tv).performClick();
        // Index 2 of the pager is the page the my tab selects.
        assertEquals(2, ((TabViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(main.findViewById(R.id.tab_my_tv).isSelected());

        // Setting the stored count to zero and broadcasting it hides the badge once the idled
        // looper has delivered the broadcast.
        AppConfig.getAppConfig(main).setPushCount("0");
        BroadcastController.sendPushCountBroadcast(main);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, badge.getVisibility());
    }
}
