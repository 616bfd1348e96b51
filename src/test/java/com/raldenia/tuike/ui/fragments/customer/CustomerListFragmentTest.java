/*
 * Tests the customer list both in CustomerActivity and as the customer tab of MainActivity. The
 * first test pages through ten-row pages, filters by state through the panel, searches by a phone
 * fragment, opens a detail and rebuilds the fragment's view. The second starts a new user's list
 * empty, adds eleven customers through CustomerEditApi and checks that the eleven-row result ends
 * paging. Customers.rows is given the expected row count and returns the ListView, while texts
 * joins each listed view's text with a trailing "|".
 */
package com.raldenia.tuike.ui.fragments.customer;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.api.CustomerEditApi;
import com.raldenia.tuike.bean.CustomerInfoBean;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.ui.CustomerActivity;
import com.raldenia.tuike.ui.CustomerDetailActivity;
import com.raldenia.tuike.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static com.raldenia.tuike.Customers.rows;
import static com.raldenia.tuike.Customers.texts;
import static com.raldenia.tuike.TestHelper.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 13: the customer list, its filter panel, search and pages.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerListFragmentTest {

    /**
     * Column order for texts; an empty house name leaves an empty field between two separators, as
     * in the first row.
     */
    private static final int[] ROW = {R.id.user_name_tv, R.id.phone_tv, R.id.report_status_tv, R.id.house_name_tv, R.id.report_time_tv};

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void pagesFiltersSearchesAndOpensDetail() {
        TestSupport.login(TestSupport.DEMO_PHONE, TestSupport.DEMO_PWD);
        // a reload asked for before the list has its view is left to the view's first load
        ActivityController<CustomerActivity> starting = Robolectric.buildActivity(CustomerActivity.class).create();
        ShadowLooper.idleMainLooper();
        BroadcastController.sendCustomerStateChangeBroadcast(starting.get(), true);
        ShadowLooper.idleMainLooper();
        CustomerActivity screen = starting.start().postCreate(null).resume().visible().get();
        View list = screen.findViewById(R.id.pull_refresh_rv);
        ListView rows = rows(list, 10);
        assertEquals("林静小姐|13711110012|未报备||2015-06-22 09:00|", texts(rows.getChildAt(0), ROW));
        // Row 9 is the last of the first page; selecting it loads the next, and 12 rows means a
        // second page of 2.
        rows.setSelection(9);
        rows(list, 12);

        TextView state = (TextView) screen.findViewById(R.id.state_select);
        state.performClick();
        ShadowLooper.idleMainLooper();
        View all = screen.findViewById(R.id.all_btn);
        View paid = screen.findViewById(R.id.commission_payed_btn);
        // The pick filters to 3 rows, closes the panel, writes the pick into the selector, and
        // gives the picked button fitler_btn_bg_on while all falls back to fitler_btn_selector.
        paid.performClick();
        rows = rows(list, 3);
        assertFalse(all.isShown());
        assertEquals("已结佣", state.getText().toString());
        assertEquals(R.drawable.fitler_btn_selector, shadowOf(all.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.fitler_btn_bg_on, shadowOf(paid.getBackground()).getCreatedFromResId());
        // With a single id each row yields one field plus "|", so three rows join to three fields.
        assertEquals("已结佣|已结佣|已结佣|", texts(rows.getChildAt(0), R.id.report_status_tv)
                + texts(rows.getChildAt(1), R.id.report_status_tv) + texts(rows.getChildAt(2), R.id.report_status_tv));

        // the keyword keeps the state; closing the search drops the keyword
        MenuItem item = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("0009", true);
        // The search "0009" narrows the paid rows to one; collapsing the search view below returns
        // the 3 paid rows.
        rows = rows(list, 1);
        assertEquals("郑凯先生|13711110009|已结佣|[顺德区] 顺德碧水湾|2015-03-08 10:00|", texts(rows.getChildAt(0), ROW));
        item.collapseActionView();
        rows = rows(list, 3);

        rows.getChildAt(1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 of the filtered rows is the customer whose CustomerInfoBean travels as the
        // "customer" extra.
        assertEquals("郑凯先生", ((CustomerInfoBean) detail.getSerializableExtra("customer")).getUserName());

        // after a pick, one tap on the selector opens the panel again
        ShadowLooper.idleMainLooper();
        state.performClick();
        assertTrue(all.isShown());
        click(screen.findViewById(R.id.ordering_btn));
        rows(list, 0);
        // The ordering pick empties the list, and child 1 of the SmartSwipeRefreshLayout, the
        // empty view, becomes visible.
        assertEquals(View.VISIBLE, ((SmartSwipeRefreshLayout) list).getChildAt(1).getVisibility());

        // the list's view made again (detached and attached, as a pager does) opens its own panel
        FragmentManager fragments = screen.getSupportFragmentManager();
        Fragment fragment = fragments.findFragmentById(android.R.id.content);
        // Detach and attach rebuild the fragment's view, so the selector and panel are looked up
        // again; the new selector must open the new panel.
        fragments.beginTransaction().detach(fragment).commit();
        fragments.executePendingTransactions();
        fragments.beginTransaction().attach(fragment).commit();
        fragments.executePendingTransactions();
        click(screen.findViewById(R.id.state_select));
        assertTrue(screen.findViewById(R.id.all_btn).isShown());
    }

    @Test
    public void mainTabPullsAndStopsAtAShortPage() throws InterruptedException {
        // A new user starts with no customers, so the first page is empty.
        TestSupport.login(TestSupport.newUser(), TestSupport.DEMO_PWD);
        MainActivity main = TestSupport.start(MainActivity.class, null);
        Thread.sleep(350);
        click(main.findViewById(R.id.tab_customer_tv));
        ShadowLooper.idleMainLooper();
        // The tab's list is reached through item 1 of the pager's adapter.
        final SmartSwipeRefreshLayout list = (SmartSwipeRefreshLayout) ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager))
                .getAdapter()).getItem(1).getView().findViewById(R.id.pull_refresh_rv);
        // the empty view shows once the empty first page is in
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildAt(1).isShown();
            }
        });

        for (int i = 1; i <= 11; i++) {
            CustomerEditApi add = new CustomerEditApi();
            add.setCname("客户" + i);
            // Numbers run from 13900000001 to 13900000011 through %05d, e.g. i = 7 gives
            // 13900000007.
            add.setCmobile(String.format("139000%05d", i));
            TestSupport.send(add);
        }
        View pull = list.getSwipeRefreshLayout();
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            // t += 50 runs inside the call, so each event's time is 50 ms after its down time, and
            // t grows per event while y goes 10, 150, 400, 400.
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t += 50, e[0], 100, e[1], 0));
        }
        ListView rows = rows(list, 10);
        // After the pull the first page holds 10 rows, newest first with customer 11 on top, and
        // the empty view is hidden.
        assertEquals(View.GONE, list.getChildAt(1).getVisibility());
        assertEquals("客户11|", texts(rows.getChildAt(0), R.id.user_name_tv));
        rows.setSelection(9);
        // Selecting row 9 loads a second page of one row, 11 in all.
        rows(list, 11);
        // the short page was the last one: the end of the list asks for nothing more
        rows.setSelection(0);
        ShadowLooper.idleMainLooper();
        rows.setSelection(10);
        ShadowLooper.idleMainLooper();
        assertFalse(list.getSwipeRefreshLayout().isRefreshing());
        assertEquals(11, rows.getCount());
    }
}
