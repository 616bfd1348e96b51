/*
 * Tests HouseListFragment inside MainActivity. setUp starts the main screen and waits for the
 * banner row plus the first page of four houses. The tests then page the list, pull it to refresh,
 * open a detail or report screen, search through the toolbar's SearchView, and send a city change
 * to a tab that has no view. Row 0 is the banner whenever there are houses, so houses start at row
 * 1 and 5 rows means banner plus four. waitForRows is the shared poll after every load.
 */
package com.raldenia.tuike.ui.fragments;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SearchView;
import android.widget.Toolbar;

import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.ui.HouseItemDetailActivity;
import com.raldenia.tuike.ui.LoginActivity;
import com.raldenia.tuike.ui.MainActivity;
import com.raldenia.tuike.ui.ReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.raldenia.tuike.TestHelper.row;
import static com.raldenia.tuike.TestHelper.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3: the house list of the user's city, four a page, under the ad banner; job 4: the search.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseListFragmentTest {

    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() {
        TestSupport.reset();
        main = TestSupport.start(MainActivity.class, null);
        list = com.raldenia.tuike.TestHelper.list(main);
        // the banner and the first page of 广州市
        waitForRows(5, "[天河区] 天河星汇广场");
    }

    @Test
    public void pagesTheCityAndOpensDetailOrReport() {
        assertEquals("[海珠区] 海珠滨江壹号", text(row(list, 4), R.id.house_name_text_view));
        ViewPager banner = (ViewPager) row(list, 0).findViewById(R.id.viewPager);
        assertEquals(3, banner.getAdapter().getCount());
        // After four seconds of main-looper time the banner has moved on its own from page 0 to
        // page 1.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(1, banner.getCurrentItem());

        // scrolled to the end: the last two houses
        list.setSelection(4);
        // Selecting row 4, the last house, loads the next page: 5 + 2 = 7 rows, with the last
        // house at row 6.
        waitForRows(7, null);
        assertEquals("[南沙区] 南沙滨海新城", text(row(list, 6), R.id.house_name_text_view));
        // pulled down at the top: the first page again
        row(list, 0);
        // The drag goes to the list's parent, which handles the pull: down at y 10, then moves in
        // 60-pixel steps from 40 to 400, then up at 400.
        View pulled = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        pulled.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 400; y += 60) {
            pulled.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pulled.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 400, 0));
        // The refresh brings back only the first page: five rows again.
        waitForRows(5, "[天河区] 天河星汇广场");

        row(list, 1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseItemDetailActivity.class.getName(), opened.getComponent().getClassName());
        // Row 1 is the first house, whose id 101 is passed to the detail screen as the "id" extra.
        assertEquals(101, opened.getIntExtra("id", 0));
        row(list, 2).findViewById(R.id.tui_text_view).performClick();
        // Without a logged-in user the report button opens login; after login the same tap opens
        // ReportActivity with the house name as "title".
        assertEquals(LoginActivity.class, TestSupport.nextStarted());
        TestSupport.login(TestSupport.DEMO_PHONE, TestSupport.DEMO_PWD);
        row(list, 2).findViewById(R.id.tui_text_view).performClick();
        opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("番禺锦绣花园", opened.getStringExtra("title"));
    }

    @Test
    public void searchShowsMatchesUntilClosed() {
        MenuItem item = ((Toolbar) main.findViewById(R.id.location_city).getParent()).getMenu()
                .findItem(R.id.action_search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        search.setQuery("天河", true);
        waitForRows(2, "[天河区] 天河星汇广场");
        // The spaces around the second query still find a match; 2 rows means banner plus one
        // house.
        search.setQuery(" 番禺区 ", true);
        waitForRows(2, "[番禺区] 番禺锦绣花园");
        // no match: no banner either
        search.setQuery("南山", true);
        waitForRows(0, null);
        // Collapsing the search view brings back the unfiltered first page.
        item.collapseActionView();
        waitForRows(5, "[天河区] 天河星汇广场");
    }

    @Test
    public void cityChangeBeforeATabsViewIsCreated() {
        // a tab not yet shown has its fragment, and no view, when the change comes
        HouseListFragment tab = new HouseListFragment();
        FragmentManager fragments = main.getSupportFragmentManager();
        // Added without a container and detached in the same transaction, so the fragment exists
        // without a view when the broadcast arrives; the visible list must still show the first
        // page afterwards.
        fragments.beginTransaction().add(tab, null).detach(tab).commit();
        fragments.executePendingTransactions();
        BroadcastController.sendCityChangeBroadcast(main);
        ShadowLooper.idleMainLooper();
        waitForRows(5, "[天河区] 天河星汇广场");
    }

    /** Waits until the list holds rows rows, the first house being first (when not null). */
    private void waitForRows(final int rows, final String first) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getCount includes the banner row, first is compared with row 1, the first house,
                // and a null first skips that check.
                return list.getCount() == rows
                        && (first == null || first.equals(text(row(list, 1), R.id.house_name_text_view)));
            }
        });
    }
}
