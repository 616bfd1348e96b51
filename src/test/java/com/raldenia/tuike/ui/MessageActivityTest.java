/*
 * A fresh user reports a customer for house 101, so the server then holds two messages for that
 * user: the welcome and the report's. Opening MessageActivity zeroes the stored push count and
 * hides the main screen's badge, and it lists the newest message first with an unread mark. A
 * second open shows the same messages as read. Clearing through the empty button leaves an empty
 * list once it has been loaded again.
 */
package com.raldenia.tuike.ui;

import android.view.View;
import android.widget.ListView;

import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.api.ReportHouseApi;
import com.raldenia.tuike.helper.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static com.raldenia.tuike.TestHelper.text;
import static org.junit.Assert.assertEquals;

/**
 * Job 20: the message list of a fresh user (its welcome message, then a report's), and clear all.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void newestFirstUnreadMarkedAndClearAll() {
        String phone = TestSupport.newUser();
        TestSupport.login(phone, TestSupport.DEMO_PWD);
        ReportHouseApi report = new ReportHouseApi();
        report.setUserName("李四先生");
        report.setSex(1);
        // Derives the customer phone from the user's phone by replacing its first three digits
        // with 137, so 13812345678 becomes 13712345678.
        report.setPhone("137" + phone.substring(3));
        report.setHouseId("101");
        TestSupport.send(report);
        // Two unread pushes make the badge visible when the main screen starts.
        AppConfig.getAppConfig(RuntimeEnvironment.getApplication()).setPushCount("2");
        MainActivity main = TestSupport.start(MainActivity.class, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_my_badge).getVisibility());

        MessageActivity messages = TestSupport.start(MessageActivity.class, null);
        ShadowLooper.idleMainLooper();
        // Opening the message list zeroes the stored push count and hides the badge on the main
        // screen, which is still running.
        assertEquals(0, AppConfig.getAppConfig(messages).getConfPushCount());
        assertEquals(View.GONE, main.findViewById(R.id.tab_my_badge).getVisibility());
        ListView list = loaded(messages);
        assertEquals(2, list.getAdapter().getCount());
        View newest = row(list, 0);
        assertEquals("报备成功", text(newest, R.id.title_tv));
        // The subtitle joins the reported customer's name and the house name with a space.
        assertEquals("李四先生 天河星汇广场", text(newest, R.id.subtitle_tv));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.unread_tv).getVisibility());
        assertEquals("欢迎加入推客", text(row(list, 1), R.id.title_tv));

        // the server marked them read
        MessageActivity again = TestSupport.start(MessageActivity.class, null);
        ListView list2 = loaded(again);
        assertEquals(2, list2.getAdapter().getCount());
        // The first open's load marked the messages read on the server, so the second open shows
        // no unread mark.
        assertEquals(View.GONE, row(list2, 0).findViewById(R.id.unread_tv).getVisibility());

        // clear all, then the list is loaded again from the server
        again.findViewById(R.id.empty_tv).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, loaded(again).getAdapter().getCount());
    }

    /** The list once the screen's requests are answered. */
    private static ListView loaded(final MessageActivity screen) {
        final SmartSwipeRefreshLayout layout = (SmartSwipeRefreshLayout) screen.findViewById(R.id.pull_refresh_rv);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Done only when the pull-to-refresh spinner has stopped and no dialog is showing,
                // because either of them can still mark a request in flight.
                return !layout.getSwipeRefreshLayout().isRefreshing() && !(ShadowDialog.getLatestDialog() != null
                        && ShadowDialog.getLatestDialog().isShowing());
            }
        });
        return layout.getRecyclerView();
    }

    private static View row(ListView list, int position) {
        // Builds the row view afresh with no convertView, so the check does not depend on which
        // rows the list has laid out.
        return list.getAdapter().getView(position, null, list);
    }
}
