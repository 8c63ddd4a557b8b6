/*
 * Stand-in for the tracking agent (an analytics service, not rebuilt): it keeps the config it was
 * started with and logs each call under the tag "TeaAgent"; nothing is sent anywhere.
 */
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

public class TeaAgent {

    private static final String TAG = "TeaAgent";
    private static TeaConfig config;

    public static void init(TeaConfig teaConfig) {
        config = teaConfig;
        Log.d(TAG, "init " + teaConfig);
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + context.getClass().getSimpleName() + " " + config);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + context.getClass().getSimpleName() + " " + config);
    }
}
