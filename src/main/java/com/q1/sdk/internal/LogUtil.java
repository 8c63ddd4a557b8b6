/*
 * Writes SDK messages to the Android debug log under one fixed tag, Q1SDK.
 */
package com.q1.sdk.internal;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "Q1SDK";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }
}
