/*
 * Turns resource names into ids through the Resources of the context held in SdkContext, so that
 * context must be set first.
 */
package com.q1.sdk.internal;

import android.content.Context;

/**
 * Looks up the SDK's resources by name in the app's package.
 */
public class ResUtil {

    public static int getLayoutId(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getStringId(String name) {
        return getIdentifier(name, "string");
    }

    private static int getIdentifier(String name, String type) {
        Context context = SdkContext.getInstance().getContext();
        // Resources.getIdentifier returns 0 for a name it cannot find, e.g. a layout name the app
        // does not contain.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
