/*
 * Wraps an Intent whose ComponentName names a class inside a loaded plugin, with getters that read
 * the package and class back from it.
 */
package com.talvadex.dynamicload.internal;

import android.content.Intent;

/**
 * 指向插件中组件的Intent：插件包名和组件类名放在它的ComponentName里
 */
public class DLIntent extends Intent {

    public DLIntent(String pluginPackage, String pluginClass) {
        super();
        setClassName(pluginPackage, pluginClass);
    }

    public String getPluginPackage() {
        return getComponent().getPackageName();
    }

    public String getPluginClass() {
        return getComponent().getClassName();
    }
}
