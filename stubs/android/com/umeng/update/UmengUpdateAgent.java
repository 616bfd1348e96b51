/*
 * forceUpdate snapshots the listener and the offer when called, but reads auto-popup only when the
 * posted task runs.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Umeng update SDK (no update service exists here): a check answers "no update"
 * on the main thread, unless a test's own call to setAvailableUpdate offers one.
 */
public class UmengUpdateAgent {

    private static UmengUpdateListener sListener;
    private static boolean sAutoPopup = true;
    private static UpdateResponse sAvailableUpdate;

    public static void setAvailableUpdate(UpdateResponse update) {
        sAvailableUpdate = update;
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        sListener = listener;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        sAutoPopup = autoPopup;
    }

    /**
     * Ignored here, unlike Umeng, where the flag turns incremental (patch) updates on or off.
     */
    public static void setDeltaUpdate(boolean delta) {
    }

    public static void forceUpdate(final Context context) {
        final UmengUpdateListener listener = sListener;
        final UpdateResponse update = sAvailableUpdate;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUpdateReturned(update != null ? 0 : 1, update);
                } else if (update != null && sAutoPopup) {
                    showUpdateDialog(context, update);
                }
            }
        });
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        new AlertDialog.Builder(context).setMessage("New " + response.version)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
