/*
 * Callback passed to splash(), told through onSplashFinish when the splash ends.
 */
package com.talvadex.sdk;

/**
 * 欢迎页面结束回调
 */
public interface OnSplashListener {
    void onSplashFinish();
}
