/*
 * Receives an SDK call's outcome: the result JSON on success, a message string on failure.
 */
package com.talvadex.sdk;

import org.json.JSONObject;

/**
 * 登录、支付等结果回调
 */
public interface GameCatSDKListener {
    void onSuccess(JSONObject jsonObject);

    void onFail(String s);
}
