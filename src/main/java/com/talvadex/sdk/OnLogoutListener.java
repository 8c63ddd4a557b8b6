/*
 * Callback that logout reports to through onLogout, set with setLogoutListener.
 */
package com.talvadex.sdk;

/**
 * 注销回调
 */
public interface OnLogoutListener {
    void onLogout();
}
