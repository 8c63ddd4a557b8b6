/*
 * Pairs a loaded plugin's class loader with its package info; DLPluginManager stores these pairs
 * under the package name.
 */
package com.talvadex.dynamicload.internal;

import android.content.pm.PackageInfo;

import dalvik.system.DexClassLoader;

/**
 * 一个已加载的插件：它的包信息和类加载器
 */
public class DLPluginPackage {

    public DexClassLoader classLoader;
    public PackageInfo packageInfo;

    public DLPluginPackage(DexClassLoader loader, PackageInfo packageInfo) {
        this.classLoader = loader;
        this.packageInfo = packageInfo;
    }
}
