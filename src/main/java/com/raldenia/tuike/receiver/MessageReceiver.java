/*
 * Receives Tencent XG push callbacks, most of which only log the context. For a text message it
 * checks AppConfig.getNeedPush; issueNotification then saves the nReadSize value from the
 * message's custom JSON as the push count and broadcasts ACTION_PUSHCOUNT. When the title or
 * content is non-empty, it also posts a notification that opens MessageActivity. Notification ids
 * cycle through five slots kept in static state shared by every instance.
 */
package com.raldenia.tuike.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.raldenia.common.utils.StringUtils;
import com.raldenia.tuike.R;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.ui.MessageActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
    /**
     * Rebuilt for each notification, so only the latest builder is kept here.
     */
    NotificationCompat.Builder builder;

    // 注册
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult xgPushRegisterResult) {
        Log.d("", "" + context);
    }

    @Override
    public void onUnregisterResult(Context context, int i) {
        Log.d("", "" + context);
    }

    @Override
    public void onSetTagResult(Context context, int i, String s) {
        Log.d("", "" + context);
    }

    @Override
    public void onDeleteTagResult(Context context, int i, String s) {
        Log.d("", "" + context);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        Log.d("", "" + context);

        // Any exception from reading settings or posting the notification is logged and dropped,
        // so it does not escape this callback.
        try {
            if (AppConfig.getAppConfig(context).getNeedPush()) {
                issueNotification(context, xgPushTextMessage);
            }

        } catch (Exception e) {
            Log.d("", "" + e + context);
        }

    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult xgPushClickedResult) {
        Log.d("", "" + context);
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult xgPushShowedResult) {
        Log.d("", "" + context);
    }

    /**
     * Static, so the count is shared across receiver instances and starts again at 0 only with a
     * new process.
     */
    static int notifyId = 0;
    /**
     * Holds one entry per notification slot, indexed the same way as the notification ids.
     */
    public static String[] sNotify = new String[5];

    private void issueNotification(Context context, XGPushTextMessage msg) {
        String title = msg.getTitle();
        String content = msg.getContent();
        int readSize=0;
        String url = "";
        try {
            JSONObject object = new JSONObject(msg.getCustomContent());
            // optInt gives 0 when nReadSize is absent, and a parse failure also leaves readSize at
            // 0, so in both cases the stored count becomes 0.
            readSize = object.optInt("nReadSize");
        } catch (Exception e) {
            Log.d("", "" + e + context);
        }
        AppConfig.getAppConfig(context.getApplicationContext()).setPushCount("" + readSize);
        BroadcastController.sendPushCountBroadcast(context);
        // The count is saved and broadcast first, so a message with neither title nor content
        // still updates it without showing anything.
        if (StringUtils.isEmpty(title) && StringUtils.isEmpty(content)) {
            return;
        }

        builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title)
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_ALL);
        Intent in = new Intent(context, MessageActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        notifyId++;
        // The running notifyId is the request code, so each notification gets its own
        // PendingIntent instead of sharing one that FLAG_UPDATE_CURRENT would overwrite.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, notifyId, in, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(resultPendingIntent);
        builder.setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 最多保留 5 条通知，按序号循环复用
        int index = notifyId % 5;
        sNotify[index] = url;
        notificationManager.notify(index, builder.build());
    }



}
