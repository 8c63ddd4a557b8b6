/*
 * Callback that exit() reports to through onExit.
 */
package com.talvadex.sdk;

/**
 * 退出回调
 */
public interface OnExitListener {
    void onExit();
}
