/*
 * Static shortcuts for short toasts, opening app screens, dialer and SMS intents, logout, package
 * info and a duration formatter. Screen launches go through start, so every launch gets the same
 * task-flag handling.
 */
package com.raldenia.tuike.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.raldenia.tuike.R;
import com.raldenia.tuike.bean.HouseBean;
import com.raldenia.tuike.ui.LoginActivity;
import com.raldenia.tuike.ui.MyInfoActivity;
import com.raldenia.tuike.ui.ReportActivity;

/**
 * 界面跳转、提示等公共操作
 */
public class UIHelper {

    public static void ToastMessage(Context context, int msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void ToastMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLogin(Context context) {
        start(context, new Intent(context, LoginActivity.class));
    }

    public static void showMyInfo(Context context) {
        start(context, new Intent(context, MyInfoActivity.class));
    }

    public static void showReport(Context context, HouseBean house) {
        ReportActivity.startActivity(context, house);
    }

    /**
     * 注销：清除登录信息，并通知用户已变化
     */
    public static void Logout(Context context) {
        AppConfig.getAppConfig(context).cleanLoginInfo();
        BroadcastController.sendUserChangeBroadcast(context);
    }

    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL opens the dialer with the number filled in, and the user still places the
        // call.
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void sendSMS(Context context, String phone, String body) {
        // smsto: opens an SMS app for the number, and sms_body pre-fills the message text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", body);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // A context that is not an Activity has no task of its own, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, callers get an empty PackageInfo instead of null, so its fields
            // are null or zero.
            return new PackageInfo();
        }
    }

    /**
     * 剩余时间（秒）转为“x天x小时x分”
     */
    public static String convertTimeLeft(Context context, int timeLeft) {
        // Negative input counts as 0, and leftover seconds below a whole minute are dropped.
        int minutes = Math.max(timeLeft, 0) / 60;
        // Example: 90061 s gives 1501 minutes; 1501/1440 = 1 day, 1501/60 % 24 = 1 hour, and 1501
        // % 60 = 1 minute.
        return context.getString(R.string.time_left_x, minutes / (24 * 60), minutes / 60 % 24, minutes % 60);
    }
}
