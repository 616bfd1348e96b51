package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for the XG push SDK (no push service exists here): it records whether the app is
 * registered and under which account. Messages arrive as broadcasts of ACTION_MESSAGE, which
 * XGPushBaseReceiver hands to the app's receiver.
 */
public class XGPushManager {

    public static final String ACTION_MESSAGE = "com.tencent.android.tpush.action.STUB_MESSAGE";

    private static boolean sRegistered;
    private static String sAccount;

    public static void registerPush(Context context) {
        registerPush(context, null);
    }

    public static void registerPush(Context context, String account) {
        sRegistered = true;
        sAccount = account;
    }

    public static void unregisterPush(Context context) {
        sRegistered = false;
        sAccount = null;
    }

    public static boolean isRegistered() {
        return sRegistered;
    }

    public static String getAccount() {
        return sAccount;
    }
}
