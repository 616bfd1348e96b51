package com.tencent.android.tpush;

/**
 * Stand-in for the XG push SDK's XGPushRegisterResult: the app reads none of it.
 */
public class XGPushRegisterResult {
}
