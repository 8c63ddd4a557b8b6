/*
 * Sends a role's details to the game server as a JSON POST and reports the outcome to a
 * GameCatSDKListener. The body is built on the calling thread from GCManager's config plus the
 * role fields. The request then runs on an AsyncTask worker, and the parsed answer or an error
 * text comes back on the main thread. GCManager must therefore already hold an activity and a
 * config when this is called.
 */
package com.talvadex.sdk.network;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.talvadex.sdk.GCConfig;
import com.talvadex.sdk.GCManager;
import com.talvadex.sdk.GameCatSDKListener;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * GameCat服务器接口；服务器地址取自AndroidManifest.xml中的MetaData GC_SERVER_URL
 */
public class GameCatApi {

    /**
     * 在后台把角色信息连同游戏的ID发送给服务器，结果在主线程交给listener
     */
    public static void synRoleInfo(String roleName, String roleServer, String roleCamp, String roleGrade,
                                   String roleId, String roleServerId, final GameCatSDKListener listener) {
        // Both are read before the task starts, and the body is filled right away, so the config
        // in force at call time is what gets sent.
        final Activity activity = GCManager.getInstance().getActivity();
        final GCConfig config = GCManager.getInstance().getConfig();
        final JSONObject body = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null role field is left
            // out of the body rather than sent as null.
            body.put("appKey", config.getAppKey());
            body.put("cpId", config.getCpId());
            body.put("gameId", config.getGameId());
            body.put("roleName", roleName);
            body.put("roleServer", roleServer);
            body.put("roleCamp", roleCamp);
            body.put("roleGrade", roleGrade);
            body.put("roleId", roleId);
            body.put("roleServerId", roleServerId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // doInBackground returns either the parsed JSONObject or a String describing the failure,
        // and onPostExecute tells the two apart by type.
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                try {
                    String serverUrl = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                            PackageManager.GET_META_DATA).metaData.getString("GC_SERVER_URL");
                    HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "role/sync").openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // Turning on output makes HttpURLConnection send a POST.
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    // Any status other than 200 becomes a failure text such as "HTTP 500", and the
                    // body is not read.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return "HTTP " + connection.getResponseCode();
                    }
                    // The \A delimiter makes the whole response a single token; an empty body
                    // makes next() throw, which lands in the catch below.
                    Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
                    return new JSONObject(scanner.next());
                } catch (Exception e) {
                    // Missing meta-data, a refused connection and a non-JSON answer all end here,
                    // so the listener gets the exception text, for example one starting with
                    // java.net.ConnectException.
                    return e.toString();
                }
            }

            @Override
            protected void onPostExecute(Object result) {
                if (result instanceof JSONObject) {
                    listener.onSuccess((JSONObject) result);
                } else {
                    listener.onFail((String) result);
                }
            }
        }.execute();
    }
}
