/*
 * Defines the intent actions the app uses to signal login, push, push-count, city, customer-state
 * and registration-address changes, with static methods to send each one and to register a
 * receiver for it. Senders and receivers share only the action string and, for two actions, the
 * extra keys. A receiver sees an action only after it is registered on a context through the
 * matching method, and unregisterReceiver undoes any of these registrations.
 */
package com.raldenia.tuike.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class BroadcastController {

    // 用户登录状态变化的通知
    public static final String ACTION_USERCHANGE = "com.raldenia.tuike.ACTION_USERCHANGE";

    public static final String ACTION_USERPUSH = "com.raldenia.tuike.ACTION_USERPUSH";

    public static final String ACTION_CITYCHANGE = "com.raldenia.tuike.ACTION_CITYCHANGE";
    /**
     * Sent by MessageReceiver right after it saves the unread count taken from a push message.
     */
    public static final String ACTION_PUSHCOUNT = "com.raldenia.tuike.ACTION_PUSHCOUNT";

	public final static String ACTION_CUSTOMER_STATE_CHANGE="com.raldenia.tuike.ACTION_CUSTOMER_STATE_CHANGE";
	public static final String ACTION_REGADDRESS= "com.raldenia.tuike.ACTION_REGADDRESS";
	/**
	 * Extra keys for the city and area strings carried by ACTION_REGADDRESS intents.
	 */
	public static final String REG_CITY="reg_city";
	public static final String REG_AREA="reg_area";
    
    /**
     * Carries no extras; receivers learn only that the login state changed.
     */
    public static void sendUserChangeBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_USERCHANGE));
    }

    /**
     * 注册用户登录状态变化的广播接收器
     */
    public static void registerUserChangeReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(ACTION_USERCHANGE);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Used to undo every register method here; any exception from unregistering, such as for a
     * receiver that was never registered or was already removed, is swallowed.
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }

    public static void sendUserPushBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_USERPUSH));
    }

    /**
     * 注册用户推送广播接收器
     */
    public static void registerUserPushReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(ACTION_USERPUSH);
        context.registerReceiver(receiver, filter);
    }

    public static void sendCityChangeBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_CITYCHANGE));
    }

    /**
     * 注册城市变化广播接收器
     */
    public static void registerCityChangeReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(ACTION_CITYCHANGE);
        context.registerReceiver(receiver, filter);
    }


    public static void sendPushCountBroadcast(Context context) {
        context.sendBroadcast(new Intent(ACTION_PUSHCOUNT));
    }

    /**
     * 注册推送数量变化广播接收器
     */
    public static void registerPushCountReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(ACTION_PUSHCOUNT);
        context.registerReceiver(receiver, filter);
    }

	/**
	 * 注册客户状态变化事件接收器
	 * 
	 * @param context
	 * @param receiver
	 */
	public static void registerCustomerStateChangeReceiver(Context context, BroadcastReceiver receiver) {
		IntentFilter filter = new IntentFilter(ACTION_CUSTOMER_STATE_CHANGE);
		context.registerReceiver(receiver, filter);
	}

	/**
	 * Sends request_net as false.
	 */
	public static void sendCustomerStateChangeBroadcast(Context context) {
		sendCustomerStateChangeBroadcast(context, false);
	}

	/**
	 * 客户状态改变广播
	 * 
	 * @param context
	 * @param request 是否需要请求网络 true 请求网络
	 */
	public static void sendCustomerStateChangeBroadcast(Context context, boolean request) {
		Intent intent = new Intent(ACTION_CUSTOMER_STATE_CHANGE);
		// Receivers read this boolean under the key request_net; it is the only extra on this
		// action.
		intent.putExtra("request_net", request);
		context.sendBroadcast(intent);
	}

    /**
     * The city goes under REG_CITY and the area under REG_AREA.
     */
    public static void sendRegAddress(Context context, String city, String area) {
        Intent intent = new Intent(ACTION_REGADDRESS);
        intent.putExtra(REG_CITY, city);
        intent.putExtra(REG_AREA, area);
        context.sendBroadcast(intent);
    }

    /**
     * 注册地址广播接收器
     */
    public static void registerRegAddressReceiver(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(ACTION_REGADDRESS);
        context.registerReceiver(receiver, filter);
    }



}
