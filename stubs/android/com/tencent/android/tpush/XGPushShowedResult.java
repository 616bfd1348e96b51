package com.tencent.android.tpush;

/**
 * Stand-in for the XG push SDK's XGPushShowedResult: the app reads none of it.
 */
public class XGPushShowedResult {
}
