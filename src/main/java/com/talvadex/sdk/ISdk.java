package com.talvadex.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * SDK接口
 */
public interface ISdk {

    /**
     * 初始化
     *
     * @param activity 主Activity
     */
    void init(Activity activity, GCInitListener gcInitListener);



    /**
     * 登录
     */
    void login();

    /**
     * 支付
     *
     * @param amount        金额
     * @param description   商品描述
     * @param notifyUrl     通知地址
     * @param roleId        角色ID
     * @param roleName      角色名字
     * @param roleServerName 角色区服
     * @param roleServerId 角色区服ID
     * @param listener      充值回调监听
     */
    void recharge(final double amount, final String description, final String codeNo, final String notifyUrl,
                  final String extend, final String roleId, final String roleName,
                  final String roleServerName, final String roleServerId, final GameCatSDKListener listener);

    /**
     * 退出SDK
     */
    void exit();

    /**
     * 游戏内部用户注销账号
     * @param isNotifyCp 是否通知CP
     */
    void logout(boolean isNotifyCp);


    /**
     * 设置登录监听
     */
    void setLoginListener(GameCatSDKListener listener);


    /**
     * 设置注销监听
     */
    void setLogoutListener(OnLogoutListener listener);


    /**
     * 设置退出监听
     */
    void setExitListener(OnExitListener listener);

    /**
     * 开启欢迎页面
     */
    void splash(OnSplashListener listener);


    /**
     * 设置游戏配置
     */
    void setConfig(GCConfig gcConfig);

    /**
     * 角色信息同步
     * @param roleName 角色名字
     * @param roleServer 角色区服
     * @param roleCamp 阵营
     * @param roleGrade 等级
     * @param roleId 角色ID
     * @param roleServerId 角色区服ID
     */
    void synRoleInfo(String roleName, String roleServer, String roleCamp,
                     String roleGrade, String roleId, String roleServerId);

    /**
     * Hands an activity result to the SDK. In GCManager this throws before init() and is replayed,
     * with the same Intent, while the plugin service is still binding.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
