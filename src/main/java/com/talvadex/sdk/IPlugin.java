/*
 * Declares the calls a logic plugin takes, each answering through the listener passed with it;
 * exit and splash report through their own listener types.
 */
package com.talvadex.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * 逻辑插件的接口：插件服务PluginService的binder实现它，GCManager把游戏的调用转给它
 */
public interface IPlugin {

    void init(Activity activity, GCInitListener gcInitListener);

    void login(GameCatSDKListener listener);

    /**
     * The example's call passes 6.0 as amount, "order-1" as codeNo and an empty extend, then the
     * role's id, name, server name and server id.
     */
    void recharge(double amount, String description, String codeNo, String notifyUrl, String extend,
                  String roleId, String roleName, String roleServerName, String roleServerId,
                  GameCatSDKListener listener);

    void exit(OnExitListener listener);

    void logout(boolean isNotifyCp);

    void splash(OnSplashListener listener);

    void setConfig(GCConfig gcConfig);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
