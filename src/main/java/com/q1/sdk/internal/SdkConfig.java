/*
 * Reads each setting fresh from the application's manifest meta-data on every call, using the
 * context held in SdkContext.
 */
package com.q1.sdk.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The SDK's settings, read from the manifest's meta-data: Q1_AGREEMENT_MODE (1 shows the user
 * agreement), Q1_AGREEMENT_CONTENT and Q1_SERVER_URL (the account server's address).
 */
public class SdkConfig {

    public static int getAgreementMode() {
        return metaData().getInt("Q1_AGREEMENT_MODE");
    }

    public static String getAgreementContent() {
        return metaData().getString("Q1_AGREEMENT_CONTENT", "");
    }

    public static String getServerUrl() {
        return metaData().getString("Q1_SERVER_URL");
    }

    /**
     * Falls back to an empty Bundle when the package has no meta-data or cannot be found, so
     * getAgreementMode then gives 0, getAgreementContent an empty string and getServerUrl null.
     */
    private static Bundle metaData() {
        Context context = SdkContext.getInstance().getContext();
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null ? metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }
}
