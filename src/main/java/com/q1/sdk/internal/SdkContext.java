/*
 * Keeps the SDK's shared state in one lazily created instance: the context that resources,
 * settings, toasts and screens use, and the account JSON set after a login.
 */
package com.q1.sdk.internal;

import android.content.Context;

import org.json.JSONObject;

/**
 * The SDK's hold on the game: the Activity that its screens show over, and the signed-in account.
 */
public class SdkContext {

    private static SdkContext instance;
    private Context context;
    private JSONObject account;

    /**
     * Created on the first call and kept for the rest of the process.
     */
    public static SdkContext getInstance() {
        if (instance == null) {
            instance = new SdkContext();
        }
        return instance;
    }

    /**
     * Called by the game at start with its Activity, before any screen is opened.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setAccount(JSONObject account) {
        this.account = account;
    }

    /**
     * null until a login succeeds through LoginCallback.
     */
    public JSONObject getAccount() {
        return account;
    }
}
