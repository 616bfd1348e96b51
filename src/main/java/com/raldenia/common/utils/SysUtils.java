/*
 * Device queries: the screen width in pixels, and whether the user is a test monkey.
 */
package com.raldenia.common.utils;

import android.app.ActivityManager;
import android.content.Context;

public class SysUtils {

    public static int getScreenWidth(Context context) {
        // The display metrics give the width in pixels for the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True while a test monkey drives the device.
     */
    public static boolean isAutoTester(Context context) {
        return ActivityManager.isUserAMonkey();
    }
}
