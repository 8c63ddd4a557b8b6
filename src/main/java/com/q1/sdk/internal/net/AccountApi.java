/*
 * Sends account requests as JSON POST bodies to paths under the configured server URL.
 * sendPhoneCaptcha and login only build the body. post reads the URL on the calling thread, does
 * the network exchange on a new thread and posts the outcome back with runOnUiThread, where the
 * reply's code chooses the callback.
 */
package com.q1.sdk.internal.net;

import android.app.Activity;

import com.q1.sdk.internal.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Calls to the account server at SdkConfig.getServerUrl(). Each runs off the main thread and hands
 * the reply to its callback on the owner's main thread: a reply whose code is 0 to onSuccess, any
 * other to onFailure.
 */
public class AccountApi {

    public static void sendPhoneCaptcha(String phone, ApiCallback callback, Activity owner) {
        try {
            post("captcha", new JSONObject().put("phone", phone), callback, owner);
        } catch (JSONException e) {
            // A failure to build the body is reported at once on the calling thread, with both
            // codes -1, and no request is sent.
            callback.onFailure(-1, -1);
        }
    }

    public static void login(String user, String password, ApiCallback callback, Activity owner, boolean quick) {
        try {
            // quick goes alongside the user and password as a boolean field.
            post("login", new JSONObject().put("user", user).put("password", password).put("quick", quick),
                    callback, owner);
        } catch (JSONException e) {
            callback.onFailure(-1, -1);
        }
    }

    private static void post(final String path, final JSONObject body, final ApiCallback callback,
                             final Activity owner) {
        // Read before the thread starts, through SdkContext's context; the path is appended with
        // no separator, so the base URL must end with a slash, e.g. a base ending in / gives
        // .../login.
        final String serverUrl = SdkConfig.getServerUrl();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int statusCode = -1;
                JSONObject reply = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + path).openConnection();
                    // Connecting and reading are each limited to 5000 ms; a timeout lands in the
                    // catch below.
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    // Asking for output makes HttpURLConnection send a POST.
                    connection.setDoOutput(true);
                    OutputStream out = connection.getOutputStream();
                    out.write(body.toString().getBytes("UTF-8"));
                    out.close();
                    // Kept even when reading the body fails afterwards: a server answering 500
                    // makes getInputStream throw, so the callback gets onFailure(-1, 500).
                    statusCode = connection.getResponseCode();
                    // The \\A delimiter makes next() return the whole body as one token.
                    reply = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final int status = statusCode;
                final JSONObject response = reply;
                // The callback always runs on the owner's main thread, so it may touch views such
                // as the SDK's dialogs.
                owner.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply without a numeric code field, or no reply at all, counts as -1;
                        // only code 0 reaches onSuccess.
                        int code = response != null ? response.optInt("code", -1) : -1;
                        if (code == 0) {
                            callback.onSuccess(response);
                        } else {
                            callback.onFailure(code, status);
                        }
                    }
                });
            }
        }).start();
    }
}
