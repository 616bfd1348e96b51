/*
 * Opens the house detail screen with only a summary bean, first against an unreachable API URL so
 * the error layout shows over the summary fields. It then points at the test server and presses
 * the retry button so the full detail loads. After that it checks the parameter fold toggle, the
 * dial intent, the report intent with the house id and rebate, the photo gallery paging and the
 * map screen. HttpConstant.API_URL is a static shared by every request, so the order of its two
 * assignments matters: the first must come before the detail screen starts.
 */
package com.raldenia.tuike.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.raldenia.common.constants.HttpConstant;
import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.bean.HouseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import static com.raldenia.tuike.TestHelper.click;
import static com.raldenia.tuike.TestHelper.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: the house detail, its photo preview and map.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseItemDetailActivityTest {

    @Test
    public void summaryThenDetailWithGalleryCallReportAndMap() {
        TestSupport.reset();
        HouseBean summary = new HouseBean();
        summary.setTitle("天河星汇广场");
        summary.setEndTime("2015-12-31");
        Activity caller = Robolectric.setupActivity(Activity.class);
        // startActivity only records an intent on the caller's shadow; the test takes that intent
        // and starts the screen itself.
        HouseItemDetailActivity.startActivity(caller, 101, summary);
        // no server at first: the summary stays and the error shows
        HttpConstant.API_URL = "http://127.0.0.1:1";
        final HouseItemDetailActivity detail = TestSupport.start(HouseItemDetailActivity.class,
                shadowOf(caller).getNextStartedActivity());
        waitUntilShown(detail, R.id.errorLayout);
        // Before any detail has loaded, the name and the expiry line come from the summary bean
        // alone, and the report button stays hidden.
        assertEquals("天河星汇广场", text(detail, R.id.house_name_text_view));
        assertEquals("2015-12-31到期", text(detail, R.id.expire_date_text_view));
        assertEquals(View.GONE, detail.findViewById(R.id.tuike_now_button).getVisibility());

        // Requests must go to the test server before the retry, or the retry fails the same way.
        HttpConstant.API_URL = TestSupport.SERVER.getUrl();
        detail.findViewById(R.id.tryAgainButton).performClick();
        waitUntilShown(detail, R.id.tuike_now_button);
        assertEquals("广州市天河区珠江新城花城大道68号", text(detail, R.id.location_text_view));
        assertEquals("佣金：0.5万元", text(detail, R.id.commission_text_view));
        assertEquals("物业类型：住宅", text(detail, R.id.property_type_textView));
        assertEquals("天河星汇广场自带8500㎡中央园林", text(detail, R.id.projectOdds_textView));
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.house_shape_viewPager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.gallery_label).getVisibility());

        View facts = detail.findViewById(R.id.param_more_layout);
        // The fold handle toggles the parameter section: one click hides it and a second click
        // shows it again.
        detail.findViewById(R.id.param_fold_handler_view).performClick();
        assertEquals(View.GONE, facts.getVisibility());
        detail.findViewById(R.id.param_fold_handler_view).performClick();
        assertEquals(View.VISIBLE, facts.getVisibility());

        detail.findViewById(R.id.call_View).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed.
        assertEquals("tel:400-800-1001", started.getDataString());

        click(detail.findViewById(R.id.tuike_now_button));
        started = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), started.getComponent().getClassName());
        // The report screen receives the id passed to startActivity (101) and the commission
        // without its label, so the shown text 佣金：0.5万元 becomes the extra 0.5万元.
        assertEquals(101, started.getIntExtra("id", 0));
        assertEquals("0.5万元", started.getStringExtra("rebate"));

        // the cover opens the photo preview at the first picture
        click(detail.findViewById(R.id.cover_image_view));
        // The detail screen only records the intent, so the preview is built from it here; the
        // counter starts at 1 / 3 for the first of three pictures.
        PhotoGalleryActivity photos = Robolectric.buildActivity(PhotoGalleryActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("1 / 3", text(photos, R.id.count_textView));
        assertEquals("效果图", text(photos, R.id.desc_textView));
        ((ViewPager) photos.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Idles the main looper so the page change has been handled before the counter is read;
        // page index 1 shows as 2 / 3.
        ShadowLooper.idleMainLooper();
        assertEquals("2 / 3", text(photos, R.id.count_textView));
        assertEquals("实景图", text(photos, R.id.desc_textView));

        click(detail.findViewById(R.id.location_text_view));
        MapActivity map = Robolectric.buildActivity(MapActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // The map screen takes its title from the house name and shows the coordinates with six
        // decimals.
        assertEquals("天河星汇广场", map.getActionBar().getTitle());
        assertEquals("经度：113.324500\n纬度：23.119000", text(map, R.id.location_text_view));
    }

    /**
     * Polls through TestSupport.waitFor until the view with this id is visible; the view is looked
     * up again on each poll, so the check sees changes made by background replies.
     */
    private static void waitUntilShown(final Activity screen, final int id) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }
}
