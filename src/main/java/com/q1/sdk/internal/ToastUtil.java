/*
 * Shows a short toast with a string resource over the context held in SdkContext.
 */
package com.q1.sdk.internal;

import android.widget.Toast;

public class ToastUtil {

    public static void show(int resId) {
        Toast.makeText(SdkContext.getInstance().getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
