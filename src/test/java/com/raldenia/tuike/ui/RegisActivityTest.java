package com.raldenia.tuike.ui;

import android.Manifest;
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
import android.widget.TextView;

import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;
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
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static com.raldenia.tuike.ui.LoginActivityTest.click;
import static com.raldenia.tuike.ui.LoginActivityTest.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10: register with an SMS code, the located city, the city and area pickers and the
 * agreement page; then the rules of the form and of the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RegisActivityTest.PlaceGeocoder.class)
public class RegisActivityTest {

    /**
     * The framework's geocoder, answering with one place.
     */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        static Address sPlace;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return sPlace == null ? Collections.<Address>emptyList() : Collections.singletonList(sPlace);
        }
    }

    private static int sPhoneCount;

    @Before
    public void setUp() {
        TestSupport.reset();
        PlaceGeocoder.sPlace = null;
    }

    /**
     * The device stands in city, district.
     */
    static void locate(String city, String district) {
        Address place = new Address(Locale.CHINA);
        place.setLocality(city);
        place.setSubLocality(district);
        PlaceGeocoder.sPlace = place;
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(23.13);
        location.setLongitude(113.33);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void registerWithCodeCityAreaAndAgreementThenLogin() throws Exception {
        locate("广州市", "天河区");
        LoginActivity login = TestSupport.start(LoginActivity.class, null);
        click(login, R.id.login_reg);
        final RegisActivity reg = next(login, RegisActivity.class).get();
        final TextView address = (TextView) reg.findViewById(R.id.reg_address_tv);
        waitForText(address, "广州市天河区");

        // get code: enabled by a phone number, then counts down and asks once
        String phone = newPhone();
        TextView getCode = (TextView) reg.findViewById(R.id.reg_getcode);
        assertFalse(getCode.isEnabled());
        setText(reg, R.id.reg_phone, phone);
        assertTrue(getCode.isEnabled());
        click(reg, R.id.reg_getcode);
        waitForToast("验证码已发送");
        String code = TestSupport.SERVER.getSmsCode(phone, 1);
        String counting = getCode.getText().toString();
        assertTrue(counting, counting.matches("\\d+秒后重新获取"));
        assertFalse(getCode.isEnabled());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(counting.equals(getCode.getText().toString()));
        click(reg, R.id.reg_getcode);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(code, TestSupport.SERVER.getSmsCode(phone, 1));
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("获取验证码", getCode.getText().toString());
        assertTrue(getCode.isEnabled());

        // area picker: the located city's districts; "other city" opens the city picker
        click(reg, R.id.reg_address_layout);
        ActivityController<RegAreaActivity> areas = next(reg, RegAreaActivity.class);
        final RegAreaActivity area = areas.get();
        waitForRow(area, "白云区");
        assertEquals("广州市", ((TextView) area.findViewById(R.id.gpsAdress)).getText().toString());
        assertEquals(area.getString(R.string.reg_area_gps), ((TextView) area.findViewById(R.id.gps_title)).getText().toString());
        click(area, R.id.reg_address_layout);
        final RegCityActivity city = next(area, RegCityActivity.class).get();
        waitForRow(city, "北京市");
        assertEquals("广州市", ((TextView) city.findViewById(R.id.gpsAdress)).getText().toString());
        assertEquals(View.VISIBLE, city.findViewById(R.id.rightLetter).getVisibility());
        // hot cities
        ViewGroup hot = (ViewGroup) city.findViewById(R.id.top_city_gv);
        assertEquals(4, hot.getChildCount());
        assertEquals("北京市", ((TextView) hot.getChildAt(2).findViewById(R.id.top_city_tv)).getText().toString());
        // letter headings: 北京市 under B, 东莞市 under D
        assertEquals("B", letterOf(city, "北京市"));
        assertEquals("D", letterOf(city, "东莞市"));

        // the side bar's S scrolls the list to the cities under S
        View bar = city.findViewById(R.id.rightLetter);
        float y = (19 + 0.5f) / 27 * bar.getHeight();
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("S", ((TextView) city.findViewById(R.id.dialog)).getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, y, 0));
        waitForRow(city, "上海市");
        assertEquals("S", letterOf(city, "深圳市"));
        assertEquals("", letterOf(city, "上海市"));
        row(city, "深圳市").performClick();

        // the picked city comes back to the area picker (singleTask: the open one gets it), which
        // lists its districts
        Intent picked = shadowOf(city).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                city.getPackageManager().getActivityInfo(picked.getComponent(), 0).launchMode);
        areas.newIntent(picked);
        waitForRow(area, "南山区");
        assertEquals("深圳市", ((TextView) area.findViewById(R.id.gpsAdress)).getText().toString());
        assertEquals(area.getString(R.string.reg_area_gps_other), ((TextView) area.findViewById(R.id.gps_title)).getText().toString());
        row(area, "南山区").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(area.isFinishing());
        assertEquals("深圳市南山区", address.getText().toString());

        // the agreement page, served by the server
        click(reg, R.id.user_agree_tv);
        UserAgreementActivity agreement = next(reg, UserAgreementActivity.class).get();
        String url = shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(TestSupport.SERVER.getUrl() + "/../resources/user_agreement.html", url);
        InputStream page = new URL(url).openStream();
        assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("推客用户协议"));
        page.close();

        setText(reg, R.id.reg_account, "u" + phone);
        setText(reg, R.id.reg_pwd, "abc1234");
        setText(reg, R.id.reg_code, code);
        click(reg, R.id.reg_submit);
        waitForToast("注册成功");
        assertTrue(reg.isFinishing());
        LoginActivity again = next(reg, LoginActivity.class).get();
        assertEquals(phone, ((TextView) again.findViewById(R.id.login_account)).getText().toString());
        assertEquals("深圳市", TestSupport.login(phone, "abc1234").getCity());
        assertEquals("南山区", AppConfig.getAppConfig(again).getLoginInfo().getArea());
    }

    static String newPhone() {
        return String.format("1370000%04d", ++sPhoneCount);
    }

    static void setText(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * The screen that screen started last, created from its intent.
     */
    static <T extends Activity> ActivityController<T> next(Activity screen, Class<T> type) {
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void waitForText(final TextView view, final String text) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    private static void waitForRow(final Activity screen, final String text) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(screen, text) != null;
            }
        });
    }

    /**
     * The list row (R.id.area_tv) that shows text, or null.
     */
    private static TextView row(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        if (view.getId() == R.id.area_tv && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String letterOf(Activity screen, String city) {
        TextView letter = (TextView) ((View) row(screen, city).getParent()).findViewById(R.id.reg_area_code);
        return letter.getVisibility() == View.VISIBLE ? letter.getText().toString() : "";
    }
}
