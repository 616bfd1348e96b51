/*
 * Sends a debug-level message to the Android log under the given tag.
 */
package com.raldenia.common.utils;

import android.util.Log;

/**
 * Log shorthand.
 */
public class L {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
