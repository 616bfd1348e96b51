/*
 * Robolectric tests of the registration screen. The first test fakes a located city with a
 * shadowed Geocoder and a last-known GPS fix, then walks from the login screen through the SMS
 * code button, the area and city pickers, the agreement page and submission, and ends by logging
 * in with the new account. The second test submits an almost empty form over and over, filling one
 * field each time, to check the order of the refusal messages. Helpers build the activity a screen
 * just started, idle until a TextView with a given id and text appears, and tap the letter side
 * bar. PlaceGeocoder.sPlace is shared with the shadow and cleared before each test, while
 * sPhoneCount keeps growing so each generated phone number differs.
 */
package com.raldenia.tuike.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.bean.AreaBean;
import com.raldenia.tuike.helper.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.raldenia.tuike.TestHelper.text;
import static com.raldenia.tuike.ui.LoginActivityTest.click;
import static com.raldenia.tuike.ui.LoginActivityTest.refused;
import static com.raldenia.tuike.TestHelper.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10: register with an SMS code, the located city, the city and area pickers and the
 * agreement page; then the rules of the form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RegisActivityTest.PlaceGeocoder.class)
public class RegisActivityTest {

    /** The framework's geocoder, answering with one place. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Shared between the tests and the shadow; null makes the geocoder find nothing.
         */
        static Address sPlace;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Ignores the coordinates and max, so the result is this one address or an empty list.
            return sPlace == null ? Collections.<Address>emptyList() : Collections.singletonList(sPlace);
        }
    }

    /**
     * Never reset, so within one JVM each newPhone call returns a different number.
     */
    private static int sPhoneCount;

    @Before
    public void setUp() {
        TestSupport.reset();
        // Clearing the place means a test that never calls locate gets no address, which
        // formRulesAreCheckedInOrder relies on.
        PlaceGeocoder.sPlace = null;
    }

    /** The device stands in 广州市天河区. */
    static void locate() {
        // The shadowed geocoder answers with this address, so the screen should show locality
        // followed by sub-locality.
        PlaceGeocoder.sPlace = new Address(Locale.CHINA);
        PlaceGeocoder.sPlace.setLocality("广州市");
        PlaceGeocoder.sPlace.setSubLocality("天河区");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The fix has no coordinates set, and none are needed because the shadow ignores them.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, new Location(LocationManager.GPS_PROVIDER));
    }

    @Test
    public void registerWithCodeCityAreaAndAgreementThenLogin() throws Exception {
        locate();
        LoginActivity login = TestSupport.start(LoginActivity.class, null);
        click(login, R.id.login_reg);
        final RegisActivity reg = next(login, RegisActivity.class).get();
        // The address row is found once it shows the locality and sub-locality joined, "广州市" +
        // "天河区".
        TextView address = waitFor(reg, R.id.reg_address_tv, "广州市天河区");

        // get code: enabled by a phone number, then counts down and asks once
        String phone = newPhone();
        TextView getCode = (TextView) reg.findViewById(R.id.reg_getcode);
        // The code button stays disabled until the phone field has text.
        assertFalse(getCode.isEnabled());
        setText(reg, R.id.reg_phone, phone);
        assertTrue(getCode.isEnabled());
        click(reg, R.id.reg_getcode);
        waitForToast("验证码已发送");
        String code = TestSupport.SERVER.getSmsCode(phone, 1);
        // While the countdown runs, the label reads digits followed by 秒后重新获取 and the button is
        // disabled.
        assertTrue(text(reg, R.id.reg_getcode).matches("\\d+秒后重新获取") && !getCode.isEnabled());
        // A click during the countdown; after the sleep and idle, the server must still hold the
        // same code.
        click(reg, R.id.reg_getcode);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(code, TestSupport.SERVER.getSmsCode(phone, 1));
        // Advancing the main looper by 60 seconds runs the countdown out, so the button and its
        // label come back.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(getCode.isEnabled() && "获取验证码".equals(text(reg, R.id.reg_getcode)));

        // area picker: the located city's districts; "other city" opens the city picker
        click(reg, R.id.reg_address_layout);
        // The controller is kept because the picked city is later delivered to this same instance
        // through newIntent.
        ActivityController<RegAreaActivity> areas = next(reg, RegAreaActivity.class);
        final RegAreaActivity area = areas.get();
        // Before any city is picked, the list shows the located city's districts.
        waitFor(area, R.id.area_tv, "白云区");
        assertEquals("广州市", text(area, R.id.gpsAdress));
        assertEquals(area.getString(R.string.reg_area_gps), text(area, R.id.gps_title));
        // The area screen reuses the reg_address_layout id for its other-city row.
        click(area, R.id.reg_address_layout);
        final RegCityActivity city = next(area, RegCityActivity.class).get();
        waitFor(city, R.id.area_tv, "北京市");
        assertEquals("广州市", text(city, R.id.gpsAdress));
        assertEquals(View.VISIBLE, city.findViewById(R.id.rightLetter).getVisibility());
        // The top grid holds four hot cities.
        assertEquals(4, ((ViewGroup) city.findViewById(R.id.top_city_gv)).getChildCount());
        waitFor(city, R.id.top_city_tv, "北京市");
        assertEquals("B", letterOf(city, "北京市"));
        // the sort holds cities of one code equal, "#" (no letter) ones included
        AreaBean one = new AreaBean();
        AreaBean other = new AreaBean();
        one.setPyCode("#");
        other.setPyCode("#");
        // Two cities under "#" must compare equal, not be ordered by some other field.
        assertEquals(0, city.new PinyinComparator().compare(one, other));

        // the side bar's S scrolls the list to the cities under S, and B back to the first group
        View bar = city.findViewById(R.id.rightLetter);
        ListView cities = ((SmartSwipeRefreshLayout) city.findViewById(R.id.pull_refresh_rv)).getRecyclerView();
        // With 27 equal slots the touch y is the middle of slot 19. The dialog then shows S, and
        // slot 2 scrolls to the B group.
        touchLetter(bar, 19);
        assertEquals("S", text(city, R.id.dialog));
        touchLetter(bar, 2);
        // After touching B, the first visible row is position 1, where the first group begins.
        assertEquals(1, cities.getFirstVisiblePosition());
        // Scrolling back to S lays out Shenzhen's row, so waitFor can find and click it.
        touchLetter(bar, 19);
        waitFor(city, R.id.area_tv, "深圳市").performClick();

        // the picked city comes back to the area picker (singleTask: the open one gets it), which
        // lists its districts
        Intent picked = shadowOf(city).getNextStartedActivity();
        // The area screen is singleTask, so the test hands the intent to the open controller
        // rather than building a new activity.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                city.getPackageManager().getActivityInfo(picked.getComponent(), 0).launchMode);
        areas.newIntent(picked);
        TextView district = waitFor(area, R.id.area_tv, "南山区");
        assertEquals("深圳市", text(area, R.id.gpsAdress));
        // The title switches to the other-city string because Shenzhen is not the located city.
        assertEquals(area.getString(R.string.reg_area_gps_other), text(area, R.id.gps_title));
        // Picking a district finishes the area screen and writes city plus district into the
        // form's address field.
        district.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(area.isFinishing());
        assertEquals("深圳市南山区", address.getText().toString());

        // the agreement page, served by the server
        click(reg, R.id.user_agree_tv);
        UserAgreementActivity agreement = next(reg, UserAgreementActivity.class).get();
        String url = shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(TestSupport.SERVER.getUrl() + "/../resources/user_agreement.html", url);
        // The \A delimiter makes Scanner return the whole stream as one token, so the page is
        // really fetched from the test server.
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("推客用户协议"));

        setText(reg, R.id.reg_account, "u" + phone);
        setText(reg, R.id.reg_pwd, "abc1234");
        setText(reg, R.id.reg_code, code);
        click(reg, R.id.reg_submit);
        waitForToast("注册成功");
        assertTrue(reg.isFinishing());
        // After success the login screen opens with the new phone already filled in.
        LoginActivity again = next(reg, LoginActivity.class).get();
        assertEquals(phone, text(again, R.id.login_account));
        assertEquals("深圳市", TestSupport.login(phone, "abc1234").getCity());
        // The picked area is stored in the saved login info, not only on the server.
        assertEquals("南山区", AppConfig.getAppConfig(again).getLoginInfo().getArea());
    }

    @Test
    public void formRulesAreCheckedInOrder() {
        // no location and nothing picked
        RegisActivity reg = TestSupport.start(RegisActivity.class, null);
        // each rule in turn, with the fields it needs filled
        Object[] steps = {
                R.string.login_name_empty_message, R.id.reg_account, "a b",
                R.string.login_phone_empty_message, R.id.reg_phone, "1380013800",
                R.string.login_pwd_empty_message, R.id.reg_pwd, "12345",
                R.string.login_code_empty_message, R.id.reg_code, "123456",
                R.string.change_pwd_length_title, R.id.reg_pwd, "123456",
                R.string.change_name_type_title, R.id.reg_account, "新人1",
                R.string.change_phone_type_title, R.id.reg_phone, TestSupport.DEMO_PHONE};
        // The steps come in threes: expected message, field id, value. Each value clears the
        // current rule but breaks a later one. "a b" passes the empty check but fails the name
        // type, "12345" fails the length check until "123456", and a 10-digit phone fails until
        // DEMO_PHONE.
        for (int i = 0; i < steps.length; i += 3) {
            refused(reg, R.id.reg_submit, (Integer) steps[i]);
            setText(reg, (Integer) steps[i + 1], (String) steps[i + 2]);
        }
        // With every field valid, the last refusal is the missing address, because no location was
        // set and nothing was picked.
        refused(reg, R.id.reg_submit, R.string.reg_address_notice);
    }

    static String newPhone() {
        // The counter is padded to four digits, so the first call gives "13700000001", eleven
        // digits in all.
        return String.format("1370000%04d", ++sPhoneCount);
    }

    static void setText(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The screen that screen started last, created from its intent. */
    static <T extends Activity> ActivityController<T> next(Activity screen, Class<T> type) {
        // Takes the intent the screen started, checks its target class, and drives a new activity
        // from it through setup.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Idles until a view of this id shows text; returns it. */
    static TextView waitFor(final Activity screen, final int id, final String text) {
        // Polls through TestSupport, then searches the tree again to return the view itself.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(screen.getWindow().getDecorView(), id, text) != null;
            }
        });
        return find(screen.getWindow().getDecorView(), id, text);
    }

    private static TextView find(View view, int id, String text) {
        // Any view with the id is cast to TextView, so the id must belong to a TextView.
        if (view.getId() == id && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // A depth-first search in child order returns the first match, for example one row of a
        // list.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), id, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Touches the side bar at its letter of this index. */
    private static void touchLetter(View bar, int index) {
        // For a 270-pixel bar, index 19 gives 19.5 / 27 × 270 = 195, the middle of the 20th slot.
        float y = (index + 0.5f) / 27 * bar.getHeight();
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, y, 0));
        // Idling runs the work the touch posts, such as scrolling the list and showing the dialog.
        ShadowLooper.idleMainLooper();
    }

    private static String letterOf(Activity screen, String city) {
        // The letter label sits in the same row as the city name, so the search starts from the
        // name's parent.
        TextView letter = (TextView) ((View) waitFor(screen, R.id.area_tv, city).getParent()).findViewById(R.id.reg_area_code);
        // A hidden letter counts as no letter and yields "".
        return letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : "";
    }
}
