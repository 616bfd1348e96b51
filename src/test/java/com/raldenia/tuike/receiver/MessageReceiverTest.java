/*
 * Checks that a push-message broadcast updates the stored unread count, the two badges on the main
 * screen's my tab and the posted notifications. setUp logs in the demo user, zeroes the stored
 * count, opens MainActivity on the my tab and confirms the badges start hidden. Each broadcast
 * then goes through push, which idles the main looper so the receiver has run before assertBadges
 * reads both the config value and the views. Posted notifications pile up in the shadow
 * notification manager across the steps, so each size check counts every push before it.
 */
package com.raldenia.tuike.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.ui.MainActivity;
import com.raldenia.tuike.ui.MessageActivity;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 21: a push message delivered by the push stand-in's broadcast, with the main screen on the
 * my page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    /**
     * The Robolectric application: it sends the broadcasts and supplies the config and the
     * notification service.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set in setUp; assertBadges reads its badge views after every push.
     */
    private MainActivity main;

    @Before
    public void setUp() throws InterruptedException {
        TestSupport.reset();
        TestSupport.login(TestSupport.DEMO_PHONE, TestSupport.DEMO_PWD);
        // Zeroing the stored count makes the assertBadges(0) at the end of setUp hold whatever a
        // previous run saved.
        AppConfig.getAppConfig(app).setPushCount("0");
        main = TestSupport.start(MainActivity.class, null);
        // A real-time pause, because idling the main looper does nothing for work still running on
        // other threads.
        Thread.sleep(350);
        main.findViewById(R.id.tab_my_tv).performClick();
        // Runs the tab click's queued work so the my page is showing before the badges are
        // checked.
        ShadowLooper.idleMainLooper();
        assertBadges(0);
    }

    @Test
    public void pushStoresCountUpdatesBadgesAndNotifies() {
        // A numeric nReadSize of 4 sets the count to 4, shows both badges with the text "4", and
        // posts exactly one notification.
        push("报备成功", "您的客户陈伟先生已报备成功", "{\"nReadSize\":4}");
        assertBadges(4);
        List<Notification> posted = notifications().getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("报备成功", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您的客户陈伟先生已报备成功", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The content intent is read back through its shadow to show that tapping the notification
        // opens MessageActivity.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());

        // the count as text; none, or custom content that is no JSON, clears it
        push("a", "b", "{\"nReadSize\":\"7\"}");
        // The count given as the string "7" is taken like a number.
        assertBadges(7);
        // No nReadSize key resets the count to 0.
        push("a", "b", "{}");
        assertBadges(0);
        push("a", "b", "{\"nReadSize\":2}");
        push("a", "b", "not json");
        assertBadges(0);
        // Five pushes so far (4, "7", {}, 2, "not json"), each with a title and content, make five
        // notifications.
        assertEquals(5, notifications().size());

        // neither title nor content: only the count
        push(null, null, "{\"nReadSize\":5}");
        // The count still changes to 5, but the notification total stays at five.
        assertBadges(5);
        assertEquals(5, notifications().size());

        // push turned off: nothing
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(AppConfig.CONF_PUSH, "false").commit();
        push("t", "c", "{\"nReadSize\":6}");
        // The 6 is ignored: count, badges and notifications all stay as they were.
        assertBadges(5);
        assertEquals(5, notifications().size());
    }

    /**
     * Puts the three values under the extras "title", "content" and "custom_content". A null
     * argument is still put, as a null extra.
     */
    private void push(String title, String content, String custom) {
        app.sendBroadcast(new Intent(XGPushManager.ACTION_MESSAGE)
                .putExtra("title", title).putExtra("content", content).putExtra("custom_content", custom));
        // Lets the broadcast reach the receiver and its work finish before the caller asserts
        // anything.
        ShadowLooper.idleMainLooper();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * For a positive count, both badges are VISIBLE and the ring text is the number. For zero,
     * both are GONE and the text is empty. For example, 4 expects "4" and 0 expects "". The stored
     * config count must match too.
     */
    private void assertBadges(int count) {
        assertEquals(count, AppConfig.getAppConfig(app).getConfPushCount());
        assertEquals(count > 0 ? View.VISIBLE : View.GONE, main.findViewById(R.id.tab_my_badge).getVisibility());
        assertEquals(count > 0 ? View.VISIBLE : View.GONE, main.findViewById(R.id.ring_my_badge_fl).getVisibility());
        assertEquals(count > 0 ? "" + count : "", ((TextView) main.findViewById(R.id.ring_my_badge)).getText().toString());
    }
}
