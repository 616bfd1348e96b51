/*
 * Checks city switching from the main screen in three cases: picking a listed city, picking the
 * located city, and picking a located city that is not in the list. The Place shadow, registered
 * through @Config, answers every Geocoder lookup with the locality held in Place.locality. The GPS
 * provider is enabled and later given one simulated location, so the located row at the top of the
 * picker fills in after the list has loaded. openCities opens the picker and waits for its nine
 * rows; waitForFirstHouse polls the main screen's house list after a pick. All steps share one
 * MainActivity, so each one starts from the city the step before saved.
 */
package com.raldenia.tuike.ui;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;

import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static com.raldenia.tuike.TestHelper.list;
import static com.raldenia.tuike.TestHelper.row;
import static com.raldenia.tuike.TestHelper.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 5: the city list and the located city; the pick is saved and the house list reloads for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChangeCityActivityTest.Place.class)
public class ChangeCityActivityTest {

    /** Robolectric's ShadowGeocoder answers per instance, and GeoUtil makes its own. */
    @Implements(Geocoder.class)
    public static class Place {
        /**
         * Static, so every Geocoder instance sees the same answer. The last step changes it before
         * opening the picker.
         */
        static String locality = "深圳市";

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address place = new Address(Locale.CHINA);
            place.setLocality(locality);
            return Collections.singletonList(place);
        }
    }

    @Test
    public void pickedOrLocatedCityReloadsTheHouseList() {
        TestSupport.reset();
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled before any screen starts, so simulateLocation later reports
        // through an enabled GPS provider.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = TestSupport.start(MainActivity.class, null);
        // The city the main screen shows before any pick.
        assertEquals("广州市", text(main, R.id.location_city));

        ChangeCityActivity screen = openCities(main);
        // Row 3 is the fourth row, the third listed city, since row 0 is the located row. Its tap
        // saves the city, toasts and closes the picker.
        row(list(screen), 3).findViewById(R.id.city_name).performClick();
        assertTrue(screen.isFinishing());
        assertEquals("切换城市成功", ShadowToast.getTextOfLatestToast());
        // The reloaded list has 2 rows. The first house is read from row 1, so the row count
        // includes row 0 above it.
        waitForFirstHouse(main, 2, "[顺德区] 顺德碧水湾");
        assertEquals("佛山市", text(main, R.id.location_city));

        // the location comes after the list, and the header above it shows the located city
        final ChangeCityActivity located = openCities(main);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.52);
        here.setLongitude(113.93);
        // Sent only after openCities has seen the full list, so the located row is expected to
        // change afterwards; the poll below waits for it.
        shadowOf(manager).simulateLocation(here);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "深圳市".equals(text(row(list(located), 0), R.id.change_city_local));
            }
        });
        // The located city is one of the listed cities, so the tap saves it and closes the picker
        // like a list pick.
        row(list(located), 0).findViewById(R.id.change_city_local).performClick();
        assertTrue(located.isFinishing());
        waitForFirstHouse(main, 3, "[南山区] 南山蛇口海湾");
        assertEquals("深圳市", text(main, R.id.location_city));

        // a located city that is not in the list saves nothing, and the screen stays open
        Place.locality = "香港";
        final ChangeCityActivity outside = openCities(main);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "香港".equals(text(row(list(outside), 0), R.id.change_city_local));
            }
        });
        // Clears earlier toasts, so the null check below proves this tap showed none.
        ShadowToast.reset();
        row(list(outside), 0).findViewById(R.id.change_city_local).performClick();
        assertFalse(outside.isFinishing());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicks the main screen's city label, builds the picker from the intent that click recorded,
     * and returns once the picker has 9 rows (the located row plus eight cities) with the expected
     * city at row 3.
     */
    private static ChangeCityActivity openCities(MainActivity main) {
        main.findViewById(R.id.location_city).performClick();
        final ChangeCityActivity screen = Robolectric.buildActivity(ChangeCityActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the located city's row above the eight cities
                RecyclerView cities = list(screen);
                return cities.getCount() == 9 && "佛山市".equals(text(row(cities, 3), R.id.city_name));
            }
        });
        return screen;
    }

    /**
     * Polls until the main list has the given row count and row 1 holds the given house name. For
     * example, rows 2 with the first-house text matches the list reloaded after the first pick.
     */
    private static void waitForFirstHouse(MainActivity main, final int rows, final String first) {
        final RecyclerView houses = list(main);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return houses.getCount() == rows && first.equals(text(row(houses, 1), R.id.house_name_text_view));
            }
        });
    }
}
