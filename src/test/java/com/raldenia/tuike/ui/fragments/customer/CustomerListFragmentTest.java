package com.raldenia.tuike.ui.fragments.customer;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.api.CustomerEditApi;
import com.raldenia.tuike.bean.CustomerInfoBean;
import com.raldenia.tuike.ui.CustomerActivity;
import com.raldenia.tuike.ui.CustomerDetailActivity;
import com.raldenia.tuike.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 13: the customer list, its filter panel and search; and its paging.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerListFragmentTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void pagesFiltersSearchesAndOpensDetail() {
        TestSupport.login(TestSupport.DEMO_PHONE, TestSupport.DEMO_PWD);
        CustomerActivity screen = TestSupport.start(CustomerActivity.class, null);
        SmartSwipeRefreshLayout list = (SmartSwipeRefreshLayout) screen.findViewById(R.id.pull_refresh_rv);
        RecyclerView rows = list.getRecyclerView();
        waitForRows(rows, 10);
        assertEquals("林静小姐|13711110012|未报备|2015-06-22 09:00|", row(rows, 0));
        assertEquals("陈伟先生|13711110001|报备成功|[天河区] 天河星汇广场|2015-06-20 10:00|", row(rows, 1));
        rows.setSelection(9);
        waitForRows(rows, 12);

        TextView state = (TextView) screen.findViewById(R.id.state_select);
        state.performClick();
        ShadowLooper.idleMainLooper();
        View panel = screen.findViewById(R.id.all_btn);
        assertEquals(true, panel.isShown());
        assertEquals(R.drawable.fitler_btn_bg_on, shadowOf(panel.getBackground()).getCreatedFromResId());
        View paid = screen.findViewById(R.id.commission_payed_btn);
        paid.performClick();
        waitForRows(rows, 3);
        assertFalse(panel.isShown());
        assertEquals("已结佣", state.getText().toString());
        assertEquals(R.drawable.fitler_btn_selector, shadowOf(panel.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.fitler_btn_bg_on, shadowOf(paid.getBackground()).getCreatedFromResId());
        for (int i = 0; i < 3; i++) {
            assertEquals("已结佣", ((TextView) rows.getChildAt(i).findViewById(R.id.report_status_tv)).getText());
        }

        // the keyword keeps the state filter; closing the search drops the keyword
        MenuItem item = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("0009", true);
        waitForRows(rows, 1);
        assertEquals("郑凯先生|13711110009|已结佣|[顺德区] 顺德碧水湾|2015-03-08 10:00|", row(rows, 0));
        item.collapseActionView();
        waitForRows(rows, 3);

        rows.getChildAt(1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("郑凯先生", ((CustomerInfoBean) detail.getSerializableExtra("customer")).getUserName());

        ShadowLooper.idleMainLooper();
        state.performClick();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.ordering_btn).performClick();
        waitForRows(rows, 0);
        assertEquals(View.VISIBLE, list.getChildAt(1).getVisibility());
    }

    @Test
    public void mainTabPullsAndStopsAtAShortPage() throws InterruptedException {
        TestSupport.login(TestSupport.newUser(), TestSupport.DEMO_PWD);
        MainActivity main = TestSupport.start(MainActivity.class, null);
        Thread.sleep(350);
        main.findViewById(R.id.tab_customer_tv).performClick();
        ShadowLooper.idleMainLooper();
        Fragment tab = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter()).getItem(1);
        final SmartSwipeRefreshLayout list = (SmartSwipeRefreshLayout) tab.getView().findViewById(R.id.pull_refresh_rv);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildAt(1).getVisibility() == View.VISIBLE;
            }
        });

        for (int i = 1; i <= 11; i++) {
            CustomerEditApi add = new CustomerEditApi();
            add.setCname("客户" + i);
            add.setCmobile(String.format("139000%05d", i));
            TestSupport.send(add);
        }
        pull(list);
        RecyclerView rows = list.getRecyclerView();
        waitForRows(rows, 10);
        assertEquals(View.GONE, list.getChildAt(1).getVisibility());
        assertEquals("客户11", ((TextView) rows.getChildAt(0).findViewById(R.id.user_name_tv)).getText());
        rows.setSelection(9);
        waitForRows(rows, 11);
        assertFalse(list.getSwipeRefreshLayout().isRefreshing());
        // the short page was the last one: scrolling to the end again asks for nothing
        rows.setSelection(0);
        ShadowLooper.idleMainLooper();
        rows.setSelection(10);
        ShadowLooper.idleMainLooper();
        assertFalse(list.getSwipeRefreshLayout().isRefreshing());
        assertEquals(11, rows.getCount());
    }

    private static void pull(View list) {
        View target = ((SmartSwipeRefreshLayout) list).getSwipeRefreshLayout();
        long t = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 150, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    private static void waitForRows(final RecyclerView rows, final int count) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getCount() == count && (count == 0 || rows.getChildCount() > 0);
            }
        });
    }

    /** The row's shown texts, each followed by "|". */
    private static String row(RecyclerView rows, int position) {
        ViewGroup row = (ViewGroup) rows.getChildAt(position - rows.getFirstVisiblePosition());
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.user_name_tv, R.id.phone_tv, R.id.report_status_tv, R.id.house_name_tv, R.id.report_time_tv}) {
            CharSequence s = ((TextView) row.findViewById(id)).getText();
            text.append(s.length() > 0 ? s + "|" : "");
        }
        return text.toString();
    }
}
