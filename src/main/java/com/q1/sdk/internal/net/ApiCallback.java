/*
 * Gives the base handling of account server replies: success is only logged, while failure is
 * logged and shown as a toast with the Q1_Tips_RequestFailed string. Subclasses override and call
 * super to keep this.
 */
package com.q1.sdk.internal.net;

import com.q1.sdk.internal.LogUtil;
import com.q1.sdk.internal.ResUtil;
import com.q1.sdk.internal.ToastUtil;

import org.json.JSONObject;

/**
 * The answer to an account server call, on the owner's main thread. code is the server's own code,
 * or -1 when no answer came; statusCode is the HTTP status, or -1.
 */
public abstract class ApiCallback {

    public void onSuccess(JSONObject response) {
        LogUtil.log("onSuccess " + response);
    }

    public void onFailure(int code, int statusCode) {
        LogUtil.log("onFailure " + code + " " + statusCode);
        ToastUtil.show(ResUtil.getStringId("Q1_Tips_RequestFailed"));
    }
}
