/*
 * A singleton facade that loads a plugin package, binds to a service inside it, and forwards SDK
 * calls to the IPlugin object the service returns. init reads the config from manifest meta-data
 * and starts the TeaAgent classes by reflection. It then either loads the plugin APK on a
 * background task, with up to three attempts, or binds at once if the package is already loaded.
 * Until onServiceConnected stores pluginSdk, each forwarding method re-posts itself every 50 ms,
 * and all of them share one retry budget of three. exit unbinds the service before the game's exit
 * listener runs.
 */
package com.talvadex.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talvadex.dynamicload.internal.DLIntent;
import com.talvadex.dynamicload.internal.DLPluginManager;
import com.talvadex.dynamicload.internal.DLPluginPackage;
import com.talvadex.sdk.network.GameCatApi;
import com.talvadex.utils.ChannelUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * GameCat SDK入口
 */
public class GCManager implements ISdk {

    private static GCManager instance;
    private String TAG = "GCManager";
    /**
     * A Handler built without a Looper binds to the Looper of the thread that creates GCManager,
     * so the first getInstance call must run on a thread that has one; every retry is posted back
     * to that thread.
     */
    private Handler handler = new Handler();
    /**
     * This also marks whether init has run: isinit throws while it is null.
     */
    private Activity activity;
    /**
     * This is null before the service connects and again after it disconnects; each forwarding
     * method checks it to choose between calling the plugin and retrying.
     */
    private IPlugin pluginSdk;
    private GameCatSDKListener loginListener;
    private GameCatSDKListener payListener;
    private OnExitListener exitListener;
    private DLPluginManager pluginManager;
    private OnLogoutListener logoutListener;
    private GCInitListener gcInitListener;
    /**
     * Counts plugin load attempts that have started; init resets it and initPlugin stops at 3.
     */
    private int initCount;
    /**
     * Only stored and returned here; nothing in this class acts on it.
     */
    private boolean hasHideNavigationBar;
    /**
     * One budget is shared by all retrying methods. It is reset only by init and when a retry
     * chain reaches 3, so retries spent before a success still count later. For example, after a
     * login that needed two retries, a later call made while the service is down gets only one
     * more retry.
     */
    private int runCount;
    /**
     * Read from the manifest in init and replaced by setConfig.
     */
    private GCConfig mGCConfig;

    /**
     * Created on first call and kept, with its listeners, when the plugin service disconnects.
     */
    public static GCManager getInstance() {
        if (instance == null) {
            instance = new GCManager();
        }
        return instance;
    }

    public GameCatSDKListener getPayListener() {
        return payListener;
    }

    public Activity getActivity() {
        isinit();
        return activity;
    }

    public GCConfig getConfig() {
        isinit();
        return mGCConfig;
    }

    public boolean hasHideNavigationBar() {
        return hasHideNavigationBar;
    }

    public void setNavigationBarState(boolean isHide) {
        this.hasHideNavigationBar = isHide;
    }

    /**
     * 获取AndroidManifest.xml中的MetaDate
     */
    private GCConfig getMetaDates(Activity activity) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData == null) {
                // An empty bundle stands in for missing meta-data, so the reads below find no keys
                // instead of failing on the bundle.
                appInfo.metaData = new Bundle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        GCConfig gcConfig = null;
        try {
            // String.valueOf turns a missing key into the text "null", and getInt returns 0 for a
            // key that is missing or not an int.
            gcConfig = new GCConfig(String.valueOf(appInfo.metaData.get("GC_APPKEY")),
                    String.valueOf(appInfo.metaData.get("GC_CPID")),
                    appInfo.metaData.getInt("GC_ENVIRONMENT"),
                    String.valueOf(appInfo.metaData.get("GC_GAMEID")),
                    String.valueOf(appInfo.metaData.get("GC_AESKEY")),
                    appInfo.metaData.getInt("GC_SPLASHPAGE"),
                    appInfo.metaData.getInt("GC_PLATFORM"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The optional ids are set in their own try block, so a failure here keeps the main config
        // that was already built.
        try {
            gcConfig.setToutiaoAppId(appInfo.metaData.getInt("TOUTIAO_APPID"));
            gcConfig.setTrackingioAppkey(appInfo.metaData.getString("TRACKINGIO_APPKEY"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gcConfig;
    }

    public String getSDKVerison() {
        DLPluginPackage pluginPackage = DLPluginManager.getInstance(activity).getPackage("app.telvetix.sdk.gclogiclibrary");
        // Returns the loaded plugin's version name, or an empty string when the package is not
        // loaded yet.
        return pluginPackage != null ? pluginPackage.packageInfo.versionName : "";
    }

    private void isinit() {
        if (activity == null) {
            throw new RuntimeException("you must call init() first");
        }
    }

    @Override
    public void init(Activity activity, GCInitListener initListener) {
        this.activity = activity;
        this.gcInitListener = initListener;
        // Calling init again resets both counters, which restarts the plugin load attempts and the
        // shared retry budget.
        initCount = 0;
        runCount = 0;
        mGCConfig = getMetaDates(activity);
        try {
            String channel = ChannelUtil.getPkgChannleId();
            if (TextUtils.isEmpty(channel)) {
                // An empty channel id falls back to a fixed default name.
                channel = "demochannel";
            }
            // The reflective exceptions are caught here, so a missing TeaAgent library only prints
            // a trace and plugin loading still goes ahead.
            initToutiao(activity, mGCConfig.getGameId(), channel, mGCConfig.getToutiaoAppId());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        DLPluginPackage pluginPackage = DLPluginManager.getInstance(activity).getPackage("app.telvetix.sdk.gclogiclibrary");
        // If DLPluginManager already holds the package, for example on a second init, loading is
        // skipped and the service is bound at once.
        if (pluginPackage == null) {
            initPlugin(activity);
        } else {
            startPluginService(activity);
        }
    }

    private void initPlugin(final Activity activity) {
        if (initCount < 3) {
            // The APK is loaded in doInBackground, off the main thread. onPostExecute then runs on
            // the main thread, where binding or the next attempt starts.
            new AsyncTask<Void, Void, DLPluginPackage>() {
                @Override
                protected DLPluginPackage doInBackground(Void... voids) {
                    long btime = System.currentTimeMillis();
                    SoManager.getInstance().init(activity);
                    String pluginPath = SoManager.getInstance().getLoaclApk().getAbsolutePath();
                    Log.d(TAG, "load:" + pluginPath);
                    DLPluginManager.getInstance(activity).loadApk(pluginPath);
                    Log.d(TAG, "插件加载时间：" + (System.currentTimeMillis() - btime));
                    return DLPluginManager.getInstance(activity).getPackage("app.telvetix.sdk.gclogiclibrary");
                }

                @Override
                protected void onPostExecute(DLPluginPackage dlPluginPackage) {
                    super.onPostExecute(dlPluginPackage);
                    if (dlPluginPackage != null) {
                        startPluginService(activity);
                    } else {
                        // If no package came back, initPlugin is called again and its counter
                        // check decides whether another attempt is allowed.
                        initPlugin(activity);
                    }
                }
            }.execute();
            // The counter goes up as soon as a task is started, not when it finishes. Attempts run
            // at counts 0, 1 and 2; the call made after the third failure sees 3, reports failure
            // and stops.
            initCount++;
        } else {
            if (gcInitListener != null) {
                // After three failed loads the game hears onFail and a long toast asks the player
                // to restart.
                gcInitListener.onFail();
            }
            Toast.makeText(activity, "插件加载失败，请重启游戏!", Toast.LENGTH_LONG).show();
        }
    }

    private ServiceConnection component = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Calls retry and are dropped until init() binds the service again.
            pluginSdk = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service != null) {
                // The binder is cast straight to IPlugin, so the service must return an object
                // that implements it.
                pluginSdk = (IPlugin) service;
                // The plugin is given the same listener and initialized before the game is told of
                // success.
                pluginSdk.init(activity, gcInitListener);
                if (gcInitListener != null) {
                    gcInitListener.onSuccess();
                }
            }
        }
    };

    /**
     * 启动插件服务
     */
    private void startPluginService(Activity activity) {
        long btime = System.currentTimeMillis();
        pluginManager = DLPluginManager.getInstance(activity);
        // The plugin package and service class names here must match the ones localExitListener
        // uses to unbind.
        DLIntent intent = new DLIntent("app.telvetix.sdk.gclogiclibrary", "com.telvetix.sdk.app.dlproxy.bridge.PluginService");
        // BIND_AUTO_CREATE starts the service if it is not running; the result arrives later
        // through the component callbacks.
        pluginManager.bindPluginService(activity, intent, component, Context.BIND_AUTO_CREATE);
        Log.d(TAG, "启动服务时间：" + (System.currentTimeMillis() - btime));
    }


    /**
     * 初始化头条
     *
     * @param appName  应用名
     * @param channel  渠道
     * @param aid      头条应用ID
     */
    private void initToutiao(Context activity, String appName, String channel, int aid) throws ClassNotFoundException, NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        Class<?> teaAgentClass = Class.forName("com.ss.android.common.applog.TeaAgent");
        Class<?> teaConfigBuilderClass = Class.forName("com.ss.android.common.applog.TeaConfigBuilder");
        Class<?> teaConfigClass = Class.forName("com.ss.android.common.applog.TeaConfig");

        // The builder's methods are looked up by name and parameter types; any change to those
        // signatures raises NoSuchMethodException, which init catches.
        Method teaConfigBuildeCreate = teaConfigBuilderClass.getDeclaredMethod("create", Context.class);
        Method setAppName = teaConfigBuilderClass.getDeclaredMethod("setAppName", String.class);
        Method setChannel = teaConfigBuilderClass.getDeclaredMethod("setChannel", String.class);
        Method setAid = teaConfigBuilderClass.getDeclaredMethod("setAid", int.class);
        Method createTeaConfig = teaConfigBuilderClass.getDeclaredMethod("createTeaConfig");

        // For static methods such as create and TeaAgent.init, invoke ignores the receiver passed
        // in; the chain builds a config from the game id, channel and aid, then passes it to
        // TeaAgent.init.
        Object teaConfigBuilder = teaConfigBuildeCreate.invoke(teaConfigBuilderClass, activity);
        setAppName.invoke(teaConfigBuilder, appName);
        setChannel.invoke(teaConfigBuilder, channel);
        setAid.invoke(teaConfigBuilder, aid);
        Object teaConfig = createTeaConfig.invoke(teaConfigBuilder);
        Method teaAgentInit = teaAgentClass.getDeclaredMethod("init", teaConfigClass);
        teaAgentInit.invoke(teaAgentClass, teaConfig);
    }

    /**
     * onPause and onResume do not call isinit, so they work before init; a missing TeaAgent
     * library only prints a trace.
     */
    public void onPause(Activity activity) {
        try {
            Class<?> teaAgentClass = Class.forName("com.ss.android.common.applog.TeaAgent");
            Method onPause = teaAgentClass.getDeclaredMethod("onPause", Context.class);
            onPause.invoke(teaAgentClass, activity);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void onResume(Activity activity) {
        try {
            Class<?> teaAgentClass = Class.forName("com.ss.android.common.applog.TeaAgent");
            Method onResume = teaAgentClass.getDeclaredMethod("onResume", Context.class);
            onResume.invoke(teaAgentClass, activity);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void login() {
        isinit();
        // When the plugin is not connected, login re-posts itself at 50 ms intervals. With a fresh
        // budget the attempts run at about 0, 50, 100 and 150 ms. The fourth resets the counter,
        // logs that the service is disconnected and drops the call.
        if (pluginSdk != null) {
            // The login listener is read when the call reaches the plugin, so setLoginListener
            // must be called before login for its result to be delivered.
            pluginSdk.login(loginListener);
        } else {
            if (runCount < 3) {
                runCount++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        login();
                    }
                }, 50);
            } else {
                runCount = 0;
                Log.d(TAG, "服务断开连接");
            }
        }
    }

    @Override
    public void recharge(final double amount, final String description, final String codeNo, final String notifyUrl,
                         final String extend, final String roleId, final String roleName, final String roleServerName,
                         final String roleServerId, final GameCatSDKListener listener) {
        isinit();
        // The listener is stored before the plugin check, so getPayListener returns it even while
        // the call is still retrying or after it is dropped.
        payListener = listener;
        if (pluginSdk != null) {
            pluginSdk.recharge(amount, description, codeNo, notifyUrl, extend, roleId, roleName, roleServerName, roleServerId, listener);
        } else {
            if (runCount < 3) {
                runCount++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recharge(amount, description, codeNo, notifyUrl, extend, roleId, roleName, roleServerName, roleServerId, listener);
                    }
                }, 50);
            } else {
                runCount = 0;
                Log.d(TAG, "服务断开连接");
            }
        }
    }

    @Override
    public void exit() {
        isinit();
        if (pluginSdk != null) {
            // The local listener goes to the plugin, not the game's, so the service is unbound
            // before the game's exit listener runs.
            pluginSdk.exit(localExitListener);
        } else {
            if (runCount < 3) {
                runCount++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        exit();
                    }
                }, 50);
            } else {
                runCount = 0;
                Log.d(TAG, "服务断开连接");
            }
        }
    }

    @Override
    public void logout(final boolean isNotifyCp) {
        isinit();
        if (pluginSdk != null) {
            // Only the call that reaches the plugin notifies the game, so retries do not repeat it.
            if (isNotifyCp && logoutListener != null) {
                logoutListener.onLogout();
            }
            pluginSdk.logout(isNotifyCp);
        } else {
            if (runCount < 3) {
                runCount++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        logout(isNotifyCp);
                    }
                }, 50);
            } else {
                runCount = 0;
                Log.d(TAG, "服务断开连接");
            }
        }
    }

    @Override
    public void setLoginListener(GameCatSDKListener listener) {
        loginListener = listener;
    }

    @Override
    public void setLogoutListener(OnLogoutListener listener) {
        logoutListener = listener;
    }

    public OnLogoutListener getLogoutListener() {
        return logoutListener;
    }

    @Override
    public void setExitListener(OnExitListener listener) {
        exitListener = listener;
    }

    @Override
    public void splash(final OnSplashListener listener) {
        isinit();
        if (pluginSdk != null) {
            pluginSdk.splash(listener);
        } else {
            if (runCount < 3) {
                runCount++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        splash(listener);
                    }
                }, 50);
            } else {
                runCount = 0;
                Log.d(TAG, "服务断开连接");
            }
        }
    }

    @Override
    public void setConfig(final GCConfig config) {
        isinit();
        // The config is stored locally at once, so getConfig returns it even if forwarding to the
        // plugin is later dropped.
        mGCConfig = config;
        if (pluginSdk != null) {
            pluginSdk.setConfig(config);
        } else {
            if (runCount < 3) {
                runCount++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setConfig(config);
                    }
                }, 50);
            } else {
                runCount = 0;
                Log.d(TAG, "服务断开连接");
            }
        }
    }

    @Override
    public void synRoleInfo(String roleName, String roleServer, String roleCamp, String roleGrade, String roleId, String roleServerId) {
        isinit();
        // Role info goes straight to GameCatApi and not through the plugin, so it neither waits
        // nor retries; both result callbacks ignore the outcome.
        GameCatApi.synRoleInfo(roleName, roleServer, roleCamp, roleGrade, roleId, roleServerId,
                new GameCatSDKListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                    }

                    @Override
                    public void onFail(String s) {

                    }
                });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        isinit();
        if (pluginSdk != null) {
            pluginSdk.onActivityResult(requestCode, resultCode, data);
        } else {
            if (runCount < 3) {
                runCount++;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onActivityResult(requestCode, resultCode, data);
                    }
                }, 50);
            } else {
                runCount = 0;
                Log.d(TAG, "服务断开连接");
            }
        }
    }

    /**
     * Independent of init: it reads BUGLY_APPID from the application's meta-data and uses the SDK
     * version from SoManager as the app version. Catching Error as well keeps a missing
     * CrashReport library, which would raise a linkage error, from stopping the app.
     */
    public void initBugly(Application application) {
        try {
            ApplicationInfo appInfo = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            String buglyAppID = appInfo.metaData.getString("BUGLY_APPID");
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
            strategy.setAppVersion(SoManager.getInstance().getSDKVersion(application));
            CrashReport.initCrashReport(application, buglyAppID, false, strategy);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * The game's exit listener is called in a finally block, so it still runs if unbinding throws.
     * pluginManager is set only in startPluginService, so if the service was never bound the
     * unbind fails and the exception is swallowed.
     */
    private OnExitListener localExitListener = new OnExitListener() {

        @Override
        public void onExit() {
            try {
                DLIntent intent = new DLIntent("app.telvetix.sdk.gclogiclibrary", "com.telvetix.sdk.app.dlproxy.bridge.PluginService");
                pluginManager.unBindPluginService(activity, intent, component);
                Log.d(TAG, "PluginService_onDestroy");
            } catch (Exception e) {
            } finally {
                if (exitListener != null) {
                    exitListener.onExit();
                }
            }
        }
    };
}
