/*
 * Copies the plugin APK bundled in assets into the app's files directory under the same name, and
 * reads its version from that copy. init overwrites the copy on each call, and getSDKVersion runs
 * init itself before reading, so it works without an earlier init.
 */
package com.talvadex.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 管理随应用打包在assets中的逻辑插件，并把它复制到本地
 */
public class SoManager {

    private static final String TAG = "SoManager";
    /** assets中的插件文件名，也是本地副本的文件名 */
    private static final String PLUGIN_ASSET = "gclogiclibrary.apk";

    private static SoManager instance;
    private File localApk;

    public static synchronized SoManager getInstance() {
        if (instance == null) {
            instance = new SoManager();
        }
        return instance;
    }

    /**
     * 把assets中的插件复制到应用的files目录；复制失败时只打印日志，本地副本不可用
     */
    public void init(Context context) {
        // Set before copying, so getLoaclApk returns this path even when the copy failed and the
        // file is missing or partial.
        localApk = new File(context.getFilesDir(), PLUGIN_ASSET);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(PLUGIN_ASSET);
            // FileOutputStream truncates any earlier copy, so each call rewrites it in full.
            out = new FileOutputStream(localApk);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                // Only count bytes are written, since a read may fill less than the 8192-byte
                // buffer.
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            Log.e(TAG, "复制插件失败: " + e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * null until init has run.
     */
    public File getLoaclApk() {
        return localApk;
    }

    /**
     * 随应用打包的插件版本号，未调用init()时也可用
     */
    public String getSDKVersion(Context context) {
        init(context);
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(localApk.getAbsolutePath(), 0);
        // A copy that is missing or cannot be parsed gives an empty version string.
        return info != null ? info.versionName : "";
    }
}
