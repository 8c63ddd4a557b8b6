/*
 * Stand-in for the GameCat logic plug-in's service. The real plug-in is a sign-in and billing
 * service and is not rebuilt: this one logs each call under the tag "PluginService" and answers
 * through the listener it is handed. Sign-in answers a guest; billing always answers unpaid.
 */
package com.telvetix.sdk.app.dlproxy.bridge;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.talvadex.sdk.GCConfig;
import com.talvadex.sdk.GCInitListener;
import com.talvadex.sdk.GameCatSDKListener;
import com.talvadex.sdk.IPlugin;
import com.talvadex.sdk.OnExitListener;
import com.talvadex.sdk.OnSplashListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each bind gets a new PluginBinder, which is both the IBinder returned by onBind and the IPlugin,
 * so the bound object is the plug-in itself. Listeners are called at once on the calling thread,
 * and init never calls its GCInitListener.
 */
public class PluginService extends Service {

    private static final String TAG = "PluginService";

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        return new PluginBinder();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    private static class PluginBinder extends Binder implements IPlugin {

        @Override
        public void init(Activity activity, GCInitListener gcInitListener) {
            Log.d(TAG, "init " + activity.getPackageName());
        }

        @Override
        public void login(GameCatSDKListener listener) {
            Log.d(TAG, "login");
            try {
                listener.onSuccess(new JSONObject().put("uid", "guest").put("guest", true));
            } catch (JSONException e) {
                listener.onFail(e.toString());
            }
        }

        @Override
        public void recharge(double amount, String description, String codeNo, String notifyUrl, String extend,
                             String roleId, String roleName, String roleServerName, String roleServerId,
                             GameCatSDKListener listener) {
            Log.d(TAG, "recharge " + amount + " " + codeNo + " for " + roleId);
            listener.onFail("unpaid");
        }

        @Override
        public void exit(OnExitListener listener) {
            Log.d(TAG, "exit");
            listener.onExit();
        }

        @Override
        public void logout(boolean isNotifyCp) {
            Log.d(TAG, "logout " + isNotifyCp);
        }

        @Override
        public void splash(OnSplashListener listener) {
            Log.d(TAG, "splash");
            listener.onSplashFinish();
        }

        @Override
        public void setConfig(GCConfig gcConfig) {
            Log.d(TAG, "setConfig " + gcConfig);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
        }
    }
}
