/*
 * Loads plugin APKs into class loaders kept by package name, then creates plugin Service classes
 * directly and calls their lifecycle methods itself, without going through the system. One Service
 * instance is kept per class name. Binding hands its binder to the ServiceConnection on the main
 * thread, and unbinding removes and destroys it. loadApk must succeed for a package before
 * bindPluginService can use it.
 */
package com.talvadex.dynamicload.internal;

import android.app.Service;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import dalvik.system.DexClassLoader;

/**
 * 插件加载器：加载插件APK，并启动、绑定插件中的Service
 */
public class DLPluginManager {

    private static final String TAG = "DLPluginManager";

    private static DLPluginManager sInstance;
    private Context mContext;
    private final Map<String, DLPluginPackage> mPackagesHolder = new HashMap<String, DLPluginPackage>();
    private final Map<String, Service> mServices = new HashMap<String, Service>();
    /**
     * Delivers onServiceConnected on the main thread, whichever thread binds.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private DLPluginManager() {
    }

    /**
     * 每个进程一个实例；传入的Context为null时沿用之前的Context
     */
    public static synchronized DLPluginManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DLPluginManager();
        }
        if (context != null) {
            // The application context is kept so that no Activity is held; the first call needs a
            // non-null context, because loadApk reads mContext.
            sInstance.mContext = context.getApplicationContext();
        }
        return sInstance;
    }

    /**
     * 读取插件APK的包信息并建立它的类加载器；无法解析时返回null
     */
    public DLPluginPackage loadApk(String dexPath) {
        PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(dexPath, 0);
        if (packageInfo == null) {
            Log.e(TAG, "无法解析插件: " + dexPath);
            return null;
        }
        // Optimized dex files go to the app's private dex directory, which getDir creates when it
        // is missing.
        String dexOutputPath = mContext.getDir("dex", Context.MODE_PRIVATE).getAbsolutePath();
        // The app's class loader is the parent, so classes the app already has, such as IPlugin,
        // resolve to the same class for plugin code.
        DexClassLoader loader = new DexClassLoader(dexPath, dexOutputPath, null, mContext.getClassLoader());
        DLPluginPackage pluginPackage = new DLPluginPackage(loader, packageInfo);
        synchronized (mPackagesHolder) {
            // Loading the same package again replaces the earlier entry.
            mPackagesHolder.put(packageInfo.packageName, pluginPackage);
        }
        return pluginPackage;
    }

    public DLPluginPackage getPackage(String packageName) {
        synchronized (mPackagesHolder) {
            return mPackagesHolder.get(packageName);
        }
    }

    /**
     * 创建插件的Service并调用onCreate、onBind，随后像bindService一样在主线程把binder交给conn
     */
    public int bindPluginService(Context context, final DLIntent dlIntent, final ServiceConnection conn, int flags) {
        DLPluginPackage pluginPackage = getPackage(dlIntent.getPluginPackage());
        if (pluginPackage == null) {
            Log.e(TAG, "插件未加载: " + dlIntent.getPluginPackage());
            return -1;
        }
        // Keyed by class name alone, so a second bind of the same class reuses the instance and
        // does not run onCreate again.
        Service service = mServices.get(dlIntent.getPluginClass());
        try {
            if (service == null) {
                // The class needs a no-argument constructor; any failure here returns -1 with
                // nothing cached.
                service = (Service) pluginPackage.classLoader.loadClass(dlIntent.getPluginClass()).getDeclaredConstructor().newInstance();
                service.onCreate();
                mServices.put(dlIntent.getPluginClass(), service);
            }
        } catch (Exception e) {
            Log.e(TAG, "无法创建插件服务: " + dlIntent.getPluginClass(), e);
            return -1;
        }
        // onBind runs on every bind, on the caller's thread.
        final IBinder binder = service.onBind(dlIntent);
        // Posted rather than called, so conn hears of the binder only after this method has
        // returned 0.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                conn.onServiceConnected(dlIntent.getComponent(), binder);
            }
        });
        return 0;
    }

    /**
     * 解绑并销毁插件的Service
     */
    public void unBindPluginService(Context context, DLIntent dlIntent, ServiceConnection conn) {
        // Removing first means a repeated unbind, or an unbind of a class never bound, does
        // nothing; the next bind then creates a new instance.
        Service service = mServices.remove(dlIntent.getPluginClass());
        if (service != null) {
            service.onUnbind(dlIntent);
            service.onDestroy();
        }
    }
}
