/*
 * GCManager calls onSuccess when the plugin service binds and onFail when loading gives up.
 */
package com.talvadex.sdk;

/**
 * 初始化回调接口
 */
public interface GCInitListener {
    void onSuccess();
    void onFail();
}
