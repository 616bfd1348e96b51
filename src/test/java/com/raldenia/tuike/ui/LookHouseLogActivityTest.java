/*
 * Tests the visit log screen while logged in as the demo user. It checks the eight rows of all
 * visits, which phone numbers dial and which do not, and a row recycled for a visit without a
 * helper phone. It then opens one customer's log of two rows by tapping a name and presses back to
 * return to the full list. Rows are read with Customers.rows and Customers.texts; the expected
 * strings show each visible text followed by a bar, with a hidden remark simply left out.
 */
package com.raldenia.tuike.ui;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toolbar;

import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.raldenia.tuike.Customers.rows;
import static com.raldenia.tuike.Customers.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 17: the visit log, one customer's log, and the call buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class LookHouseLogActivityTest {

    /**
     * The view ids read from each row, in the order in which the expected strings list their
     * texts.
     */
    private static final int[] ROW = {R.id.user_name_tv, R.id.phone_tv, R.id.house_name_tv, R.id.status_tv,
            R.id.bee_name_tv, R.id.look_date_tv, R.id.look_memo_tv};

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void listsVisitsDialsAndOpensACustomersLog() {
        TestSupport.login(TestSupport.DEMO_PHONE, TestSupport.DEMO_PWD);
        LookHouseLogActivity log = TestSupport.start(LookHouseLogActivity.class, null);
        // The demo user's full log holds eight visits.
        ListView rows = rows(log, 8);
        assertEquals("刘洋先生|137****0004|海珠滨江壹号|非常满意|带看人：小蜜蜂带看 13600001111|带看时间：2015-05-30 11:20|备注：客户关注学位，意向较强|",
                texts(rows.getChildAt(0), ROW));
        // a masked phone is not dialled; the helper's and a plain one are
        rows.getChildAt(0).findViewById(R.id.phone_tv).performClick();
        // A masked number, one with asterisks, starts nothing when tapped.
        assertNull(shadowOf(log).getNextStartedActivity());
        rows.getChildAt(0).findViewById(R.id.bee_name_tv).performClick();
        assertEquals("tel:13600001111", dialled(log));
        rows.getChildAt(1).findViewById(R.id.phone_tv).performClick();
        assertEquals("tel:13711110005", dialled(log));
        // the first row bound again, as the list recycles it, to a visit without a helper's phone
        View recycled = rows.getAdapter().getView(2, rows.getChildAt(0), rows);
        assertEquals("带看人：自行带看 |", texts(recycled, R.id.bee_name_tv));
        recycled.findViewById(R.id.bee_name_tv).performClick();
        assertNull(shadowOf(log).getNextStartedActivity());

        rows.getChildAt(1).findViewById(R.id.user_name_tv).performClick();
        // Idles the main looper so work posted by the name click is done before the title and rows
        // are read.
        ShadowLooper.idleMainLooper();
        assertEquals("赵敏小姐的带看记录", ((Toolbar) log.findViewById(R.id.toolbar)).getTitle().toString());
        rows = rows(log, 2);
        assertEquals("赵敏小姐|13711110005|黄埔科学城悦府|非常满意|带看人：小蜜蜂带看 13600002222|带看时间：2015-05-20 15:30|备注：复看，带父母一同看房|",
                texts(rows.getChildAt(0), ROW));
        // no remark hides it; no helper phone, nothing to dial
        assertEquals("赵敏小姐|13711110005|黄埔科学城悦府|满意|带看人：自行带看 |带看时间：2015-05-17 11:00|", texts(rows.getChildAt(1), ROW));
        rows.getChildAt(1).findViewById(R.id.bee_name_tv).performClick();
        assertNull(shadowOf(log).getNextStartedActivity());

        // Back in a customer's log returns to the full log instead of leaving the screen, as the
        // title and the eight rows show.
        log.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        log.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals("带看记录", ((Toolbar) log.findViewById(R.id.toolbar)).getTitle().toString());
        rows(log, 8);
    }

    private static String dialled(LookHouseLogActivity log) {
        Intent dial = shadowOf(log).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        return dial.getDataString();
    }
}
