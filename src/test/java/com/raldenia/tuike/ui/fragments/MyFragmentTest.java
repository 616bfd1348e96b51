package com.raldenia.tuike.ui.fragments;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raldenia.common.widget.ProgressHUD;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 18: the my page of the main screen, logged in (demo user) and after a logout.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void headerEntriesRefreshAndVersionCheck() throws InterruptedException {
        TestSupport.login(TestSupport.DEMO_PHONE, TestSupport.DEMO_PWD);
        AppConfig.getAppConfig(RuntimeEnvironment.getApplication()).setPushCount("3");
        UmengUpdateAgent.setAvailableUpdate(new UpdateResponse("x"));
        openMyTab();
        assertEquals("demo", text(R.id.name));
        assertTrue(text(R.id.notice).contains("7890"));
        assertEquals("25000.00元", text(R.id.price_ing));
        assertEquals("15000.00元", text(R.id.price_ed));
        assertEquals("1.0.0", text(R.id.version_num_tv));
        assertEquals("3", text(R.id.ring_my_badge));
        assertEquals(View.VISIBLE, MyFragment.bv_version.getVisibility());
        assertEquals("New", MyFragment.bv_version.getText().toString());

        // pull to refresh reloads the stored user from /tuike/userDetail
        AppConfig config = AppConfig.getAppConfig(main);
        UserBean stale = config.getLoginInfo();
        stale.setUserName("stale");
        config.saveLoginInfo(stale);
        pull(main.findViewById(R.id.swipe_container));
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "demo".equals(config().getLoginInfo().getUserName());
            }
        });
        assertEquals("demo", text(R.id.name));

        assertOpens(R.id.mine_head_rl, MyInfoActivity.class);
        assertOpens(R.id.mine_fav_layout, FavHouseListActivity.class);
        Intent settle = click(R.id.price_ing_rl);
        assertEquals(SettleListActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals(0, settle.getIntExtra(SettleListActivity.KEY_TAB, -1));
        assertEquals(1, click(R.id.price_ed_rl).getIntExtra(SettleListActivity.KEY_TAB, -1));
        Intent dial = click(R.id.mine_service_num_layout);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-8888", dial.getDataString());
        assertOpens(R.id.ringBv, MessageActivity.class);
        assertEquals(0, config.getConfPushCount());

        // the version entry: spinner, then the "no update" message
        UmengUpdateAgent.setAvailableUpdate(null);
        assertEquals(null, click(R.id.mine_version_layout));
        ProgressHUD hud = (ProgressHUD) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, hud.findViewById(R.id.spinnerImageView).getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, hud.findViewById(R.id.spinnerImageView).getVisibility());
        assertEquals(main.getString(R.string.upload_no), ((TextView) hud.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void loggedOutEntriesOpenLogin() throws InterruptedException {
        TestSupport.login(TestSupport.DEMO_PHONE, TestSupport.DEMO_PWD);
        openMyTab();
        // as after a password change, which keeps the main screen on this tab
        UIHelper.Logout(main);
        ShadowLooper.idleMainLooper();
        assertEquals(main.getString(R.string.mine_head_nologin1).replaceAll("<[^>]*>", ""), text(R.id.name));
        assertEquals("0元", text(R.id.price_ing));
        assertFalse(main.findViewById(R.id.swipe_container).isEnabled());
        for (int id : new int[]{R.id.mine_head_rl, R.id.mine_fav_layout, R.id.price_ing_rl, R.id.price_ed_rl}) {
            assertOpens(id, LoginActivity.class);
        }
    }

    private void openMyTab() throws InterruptedException {
        main = TestSupport.start(MainActivity.class, null);
        Thread.sleep(350);
        main.findViewById(R.id.tab_my_tv).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static AppConfig config() {
        return AppConfig.getAppConfig(RuntimeEnvironment.getApplication());
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private Intent click(int id) {
        // butterknife drops a click until the main looper has run after the previous one
        ShadowLooper.idleMainLooper();
        main.findViewById(id).performClick();
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    private void assertOpens(int id, Class<?> screen) {
        assertEquals(screen.getName(), click(id).getComponent().getClassName());
    }

    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 200, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, 600, 0));
    }
}
