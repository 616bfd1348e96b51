/*
 * Returns a per-install ID. The first call joins the telephony IDs and ANDROID_ID, or takes a
 * random UUID if that lookup throws, hashes the result with CyptoUtils.md5, and caches it under
 * "device_id" in the default SharedPreferences. Later calls return the cached value.
 */
package com.raldenia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.UUID;

/**
 * 唯一ID
 */
public class DeviceId {
    /**
     * 获取唯一ID
     */
    public static String getDeviceId(Context context) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        String deviceId = sp.getString("device_id", null);

        if (deviceId != null) {
            return deviceId;
        }

        String uniqueId;

        try {
            uniqueId = DeviceId.getUniqueId(context);
        } catch (Exception e) {
            Log.e(DeviceId.class.getName(), e.getMessage(), e);
            // Any failure, such as a missing phone-state permission, still yields an ID, but a
            // random one that only the cache keeps stable.
            uniqueId = UUID.randomUUID().toString();
        }

        deviceId = CyptoUtils.md5(uniqueId);

        sp.edit().putString("device_id", deviceId).apply();

        return deviceId;
    }

    /**
     * 返回手机设备目前的唯一标识码
     */
    private static String getUniqueId(Context context) {
        final TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial, androidId;
        // Concatenating with "" turns a null result into the text "null" instead of throwing.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        androidId = ""
                + Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return tmDevice + tmSerial + androidId;
    }


}
