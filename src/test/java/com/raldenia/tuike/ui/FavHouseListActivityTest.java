/*
 * Tests favourites from both ends: the star on the house detail screen, and the favourites list's
 * edit mode. The first test toggles the star on house 103, stars house 101 too, and deletes one of
 * the two from the list. The second adds ten favourites through FavHouseApi and checks that picked
 * boxes survive when their row views are reused. openDetail starts the detail screen from the
 * intent HouseItemDetailActivity.startActivity records, and waits for the screen's action button
 * before the star is read. star identifies the toolbar icon by the drawable resource it was
 * created from.
 */
package com.raldenia.tuike.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toolbar;

import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.api.FavHouseApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static com.raldenia.tuike.TestHelper.click;
import static com.raldenia.tuike.TestHelper.clickForToast;
import static com.raldenia.tuike.TestHelper.list;
import static com.raldenia.tuike.TestHelper.row;
import static com.raldenia.tuike.TestHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 7: the star on the detail screen, and the favourites list with edit mode and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class FavHouseListActivityTest {

    @Test
    public void starAddsAndRemovesAndListDeletesPicked() {
        TestSupport.reset();
        // A new user, so house 103 starts without a star.
        TestSupport.login(TestSupport.newUser(), TestSupport.DEMO_PWD);
        Activity detail = openDetail(103);
        assertEquals(R.drawable.favorite_normal, star(detail));
        clickForToast(detail.findViewById(R.id.action_favorite), "收藏成功");
        assertEquals(R.drawable.favorite_checked, star(detail));
        // opened again, the house shows starred, and a tap removes it
        detail = openDetail(103);
        assertEquals(R.drawable.favorite_checked, star(detail));
        clickForToast(detail.findViewById(R.id.action_favorite), "已取消收藏");
        assertEquals(R.drawable.favorite_normal, star(detail));
        clickForToast(detail.findViewById(R.id.action_favorite), "收藏成功");
        // The list now holds 103 and 101.
        clickForToast(openDetail(101).findViewById(R.id.action_favorite), "收藏成功");

        Activity favs = TestSupport.start(FavHouseListActivity.class, new Intent(detail, FavHouseListActivity.class));
        RecyclerView rows = list(favs);
        waitForTitles(rows, "天河星汇广场|白云山语湖|");
        click(favs.findViewById(R.id.edit_tv));
        // the rows show their boxes
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, favs.findViewById(R.id.del_btn).getVisibility());
        // Picks row 1, so the delete leaves only the row 0 title. The edit label then returns to
        // its normal text.
        rows.getChildAt(1).findViewById(R.id.fvhouse_item).performClick();
        click(favs.findViewById(R.id.del_btn));
        waitForTitles(rows, "天河星汇广场|");
        assertEquals("编辑", text(favs, R.id.edit_tv));
    }

    @Test
    public void picksStayWhenTheRowsAreScrolledAway() {
        TestSupport.reset();
        TestSupport.login(TestSupport.newUser(), TestSupport.DEMO_PWD);
        FavHouseApi add = new FavHouseApi();
        // Ten houses, ids 101 to 110, so the list is longer than the screen.
        add.setHouseId(Arrays.asList(101, 102, 103, 104, 105, 106, 107, 108, 109, 110));
        TestSupport.send(add);
        Activity favs = TestSupport.start(FavHouseListActivity.class, null);
        RecyclerView rows = list(favs);
        waitForCount(rows, 10);
        click(favs.findViewById(R.id.edit_tv));
        row(rows, 0).findViewById(R.id.fvhouse_item).performClick();
        row(rows, 1).findViewById(R.id.fvhouse_item).performClick();
        // the last rows reuse the first rows' views, and the first rows come back
        row(rows, 9);
        assertTrue(((CheckBox) row(rows, 0).findViewById(R.id.icon_selected)).isChecked());
        assertTrue(((CheckBox) row(rows, 1).findViewById(R.id.icon_selected)).isChecked());
        assertFalse(((CheckBox) row(rows, 2).findViewById(R.id.icon_selected)).isChecked());
        click(favs.findViewById(R.id.del_btn));
        // Ten favourites minus the two picked leaves 8.
        waitForCount(rows, 8);
    }

    private static void waitForCount(final RecyclerView rows, final int count) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getCount() == count;
            }
        });
    }

    private static Activity openDetail(int id) {
        // A plain activity serves as caller, so the intent that startActivity sends can be taken
        // from its shadow.
        Activity caller = Robolectric.setupActivity(Activity.class);
        HouseItemDetailActivity.startActivity(caller, id);
        final Activity detail = TestSupport.start(HouseItemDetailActivity.class, shadowOf(caller).getNextStartedActivity());
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The button becoming visible is taken as the sign that the house has loaded and
                // the star reflects it.
                return detail.findViewById(R.id.tuike_now_button).getVisibility() == View.VISIBLE;
            }
        });
        return detail;
    }

    private static int star(Activity detail) {
        // Compares by source resource: for example, favorite_checked after a successful star.
        return shadowOf(((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_favorite)
                .getIcon()).getCreatedFromResId();
    }

    private static void waitForTitles(final RecyclerView rows, final String titles) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Joins the title of each child in screen order, each followed by '|'. Only the
                // exact full list matches, so an extra or missing row keeps the poll waiting.
                StringBuilder shown = new StringBuilder();
                for (int i = 0; i < rows.getChildCount(); i++) {
                    shown.append(((TextView) rows.getChildAt(i).findViewById(R.id.house_title_tv)).getText()).append('|');
                }
                return titles.equals(shown.toString());
            }
        });
    }
}
