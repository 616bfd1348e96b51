/*
 * Tests the first-run path: a fresh MainActivity finishes and hands off to WelcomeActivity, whose
 * three-page pager sets the "startup_once" preference only when its last page is reached. The
 * buttons on that last page each start a different screen, which TestSupport.nextStarted reads
 * back one at a time.
 */
package com.raldenia.tuike.ui;

import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 1: the first run shows the welcome pager; its last page offers login and register, and skip
 * opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void firstRunPagesToLoginRegisterAndSkip() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With the flag unset, MainActivity must finish during setup and start WelcomeActivity
        // instead of showing itself.
        assertTrue(main.isFinishing());
        assertEquals(WelcomeActivity.class, TestSupport.nextStarted());

        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) welcome.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // Still false on the first page, so the flag is written on paging rather than on opening.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(welcome).getBoolean("startup_once", false));

        pager.setCurrentItem(2);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(welcome).getBoolean("startup_once", false));
        View last = null;
        // The pager may hold several page views in any child order, so the last page is found as
        // the one whose login_tv is visible; if none were, last would stay null and the next
        // assertion would throw.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.login_tv).getVisibility() == View.VISIBLE) {
                last = pager.getChildAt(i);
            }
        }
        assertEquals(View.VISIBLE, last.findViewById(R.id.reg_tv).getVisibility());
        last.findViewById(R.id.login_tv).performClick();
        assertEquals(LoginActivity.class, TestSupport.nextStarted());
        last.findViewById(R.id.reg_tv).performClick();
        assertEquals(RegisActivity.class, TestSupport.nextStarted());

        // Skip both starts MainActivity and finishes the welcome screen.
        last.findViewById(R.id.pass_tv).performClick();
        assertEquals(MainActivity.class, TestSupport.nextStarted());
        assertTrue(welcome.isFinishing());
    }
}
