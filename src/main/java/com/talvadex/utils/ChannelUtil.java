/*
 * Reads the channel id from the manifest meta-data GC_CHANNEL of the activity GCManager holds, and
 * falls back to an empty string.
 */
package com.talvadex.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.talvadex.sdk.GCManager;

/**
 * 渠道工具
 */
public class ChannelUtil {

    /**
     * 应用的渠道号，取自AndroidManifest.xml中的MetaData GC_CHANNEL；没有时为空字符串
     */
    public static String getPkgChannleId() {
        // Only NameNotFoundException is caught, so GCManager must already hold an activity.
        try {
            Activity activity = GCManager.getInstance().getActivity();
            ApplicationInfo appInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString gives null for a value that is not a String, so a channel written
            // as a plain integer in the manifest, which Android stores as an Integer, also yields
            // "".
            String channel = appInfo.metaData != null ? appInfo.metaData.getString("GC_CHANNEL") : null;
            return channel != null ? channel : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
