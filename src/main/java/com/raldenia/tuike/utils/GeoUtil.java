/*
 * Finds the device position and turns it into place names. It first takes the newest last-known
 * fix among enabled providers; only when none exists does it ask the first enabled provider for
 * one update, delivered on the main looper. Either way, geocode runs the Geocoder lookup on a new
 * background thread and posts the result to the main thread. The listener is not called when there
 * is no enabled provider, no permission, no address or a geocoder I/O failure.
 */
package com.raldenia.tuike.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 当前位置：取最近一次定位（没有则定位一次），再解析出省、市、区、街道
 */
public class GeoUtil {

    public interface LocationListener {
        void onReceiveLocation(double latitude, double longitude, String province, String city,
                               String district, String street);
    }

    /**
     * listener runs on the main thread, and only when the place is known.
     */
    public static void getCurrentGeoInfo(Context context, final LocationListener listener) {
        // The application context keeps the location callback and the background thread from
        // holding on to an Activity.
        final Context appContext = context.getApplicationContext();
        LocationManager manager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location last = null;
            // Fixes are compared by getTime, so the newest wins, for example a recent network fix
            // over an older GPS fix.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            // A fix is used however old it is, as long as it is the newest; no age limit is
            // applied.
            if (last != null) {
                geocode(appContext, last, listener);
                return;
            }
            // The first enabled provider is used, whatever its accuracy.
            List<String> providers = manager.getProviders(true);
            if (!providers.isEmpty()) {
                // Only onLocationChanged acts; if the provider never delivers a fix, nothing is
                // reported. A SecurityException thrown here is caught below like the others.
                manager.requestSingleUpdate(providers.get(0), new android.location.LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        geocode(appContext, location, listener);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                }, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // no location permission: the place stays unknown
        }
    }

    private static void geocode(final Context context, final Location location, final LocationListener listener) {
        // getFromLocation blocks on I/O, so it runs off the main thread, on a new thread for each
        // call.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Locale.CHINA requests names in Chinese, and at most one result is asked for.
                    List<Address> addresses = new Geocoder(context, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    // A null or empty result ends without calling the listener.
                    if (addresses == null || addresses.isEmpty()) {
                        return;
                    }
                    final Address address = addresses.get(0);
                    // Posting to the main looper lets the listener touch views directly.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Any of these names may be null when the geocoder has no value for
                            // that level, such as no street.
                            listener.onReceiveLocation(location.getLatitude(), location.getLongitude(),
                                    address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                                    address.getThoroughfare());
                        }
                    });
                } catch (IOException e) {
                    // no geocoder service: the place stays unknown
                }
            }
        }.start();
    }
}
