/*
 * Logs in as the demo user and opens the settlement list with KEY_TAB set to 1, then checks that
 * the second tab is selected and checks its total and rows. It then switches to the first tab and
 * checks that tab's total and rows. waitForTotal idles until the header shows a given total, which
 * also shows the tab's data has loaded before the rows are counted.
 */
package com.raldenia.tuike.ui;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static com.raldenia.tuike.TestHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 22: the demo user's settlements (seed data), opened on the settled tab as the my page does.
 */
@RunWith(RobolectricTestRunner.class)
public class SettleListActivityTest {

    /**
     * Kept as a field so waitForTotal can reach the screen.
     */
    private SettleListActivity screen;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void tabsShowRecordsAndTotals() {
        TestSupport.login(TestSupport.DEMO_PHONE, TestSupport.DEMO_PWD);
        screen = TestSupport.start(SettleListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettleListActivity.class).putExtra(SettleListActivity.KEY_TAB, 1));
        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.tabLayout);
        // The extra's value 1 selects the second child of the tab layout.
        assertTrue(tabs.getChildAt(1).isSelected());
        ListView list = waitForTotal("15000.00");
        assertEquals(3, list.getAdapter().getCount());
        // Passing a null convertView makes the adapter build a new row, so row texts are read
        // without scrolling.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("黄丽小姐", text(first, R.id.name_tv));
        assertEquals("[天河区]天河星汇广场", text(first, R.id.house_tv));
        assertEquals("5000.00", text(first, R.id.price_tv));

        // Waiting for a different total ensures the first tab's data has replaced the old list
        // before counting.
        tabs.getChildAt(0).performClick();
        list = waitForTotal("25000.00");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("孙浩先生", text(list.getAdapter().getView(0, null, list), R.id.name_tv));
    }

    /** The list once the header shows "合计：{total}元". */
    private ListView waitForTotal(final String total) {
        final TextView header = (TextView) screen.findViewById(R.id.totalPrice);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The header must be visible and match exactly, for example "合计：15000.00元".
                return header.getVisibility() == View.VISIBLE && header.getText().toString().equals("合计：" + total + "元");
            }
        });
        // The list inside the refresh layout is a ListView.
        return ((SmartSwipeRefreshLayout) screen.findViewById(R.id.pull_refresh_rv)).getRecyclerView();
    }
}
