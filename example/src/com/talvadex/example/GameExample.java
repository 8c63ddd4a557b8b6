/*
 * Drives the SDKs end to end inside a Robolectric test. Building GameActivity runs its onCreate,
 * which sets up crash reporting, starts GCManager.init and hands the Activity to SdkContext. The
 * test then waits for init before making each game-facing call. Results come back either through
 * listeners built by printing or as the last log line a component wrote, read by lastLog, and
 * every outcome goes to standard output through print. Asynchronous steps are followed by pump,
 * which keeps the main looper running until a condition holds. The account screens are then driven
 * through ViewNavigator, and exit and the two servers' stop come last.
 */
package com.talvadex.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.prinodor.realtime.voice.u3d.api.mode.ChatRichMessageNotify;
import com.prinodor.realtime.voice.u3d.api.mode.ChatTextMessageNotify;
import com.prinodor.realtime.voice.u3d.api.mode.ChatVoiceMessageNotify;
import com.prinodor.realtime.voice.u3d.api.mode.QueryHistoryChatMsgResp;
import com.q1.sdk.internal.ResUtil;
import com.q1.sdk.internal.SdkContext;
import com.q1.sdk.ui.ViewNavigator;
import com.talvadex.sdk.GCInitListener;
import com.talvadex.sdk.GCManager;
import com.talvadex.sdk.GameCatSDKListener;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.AccountServer;
import stubs.GameCatServer;

/**
 * The README's example: a game's part, with Robolectric as the Android host and the stand-ins of
 * stubs/ as the servers. It makes each call on the SDKs and prints what comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /** The game's Activity: it starts the SDKs when created and hands its events to GCManager. */
    public static class GameActivity extends Activity {
        /**
         * Set only by init's onSuccess; run() waits on it through pump before making any other SDK
         * call.
         */
        boolean ready;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            CrashReport.setServerUrl("http://127.0.0.1:1/"); // crash reports stay on this machine
            GCManager.getInstance().initBugly(getApplication());
            print("initBugly", "appId " + CrashReport.getAppID() + ", version " + CrashReport.getAppVer());
            // Printed before init has answered, to show what getSDKVerison gives at that point;
            // run() prints it again after all the calls.
            print("getSDKVerison before init", "\"" + GCManager.getInstance().getSDKVerison() + "\"");
            // init answers through this listener, possibly after onCreate has returned, which is
            // why run() pumps until ready is set.
            GCManager.getInstance().init(this, new GCInitListener() {
                public void onSuccess() {
                    ready = true;
                    print("init", "onSuccess, " + GCManager.getInstance().getConfig());
                }

                public void onFail() {
                    print("init", "onFail");
                }
            });
            // ResUtil, SdkConfig, ToastUtil and BaseView.getOwner all read this context, and
            // getOwner casts it to Activity, so it must be set here, before ViewNavigator or
            // AccountApi is used.
            SdkContext.getInstance().setContext(this);
        }

        @Override
        protected void onPause() {
            super.onPause();
            // Lets GCManager see the pause; run() reads the result from the last TeaAgent log
            // line, and likewise after resume.
            GCManager.getInstance().onPause(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            GCManager.getInstance().onResume(this);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Forwards the result unchanged; run() calls this directly with request code 1,
            // RESULT_OK and no data.
            GCManager.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * One output line per result, e.g. print("login", "onSuccess {}") writes "[game] login ->
     * onSuccess {}".
     */
    static void print(String call, Object result) {
        System.out.println("[game] " + call + " -> " + result);
    }

    /**
     * Builds a listener that prints either outcome under the given call name, so each SDK call's
     * answer is labelled in the output.
     */
    static GameCatSDKListener printing(final String call) {
        return new GameCatSDKListener() {
            public void onSuccess(JSONObject jsonObject) {
                print(call, "onSuccess " + jsonObject);
            }

            public void onFail(String s) {
                print(call, "onFail " + s);
            }
        };
    }

    /** What a stand-in logged last under its tag: the call that reached it. */
    static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Takes the newest entry for the tag; with no entry yet, get(-1) throws, so the call must
        // have logged before this is read.
        return tag + " got " + logs.get(logs.size() - 1).msg;
    }

    /**
     * Waits for an asynchronous result: up to 500 rounds of a 10 ms sleep, about 5 s in all, each
     * followed by running every task queued on the paused main looper, so posted callbacks run
     * here. On timeout it returns quietly, and the next print shows whatever state there is.
     */
    static void pump(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void run() throws Exception {
        // setup() takes the Activity through create, start and resume, so onCreate has already
        // called init and set SdkContext.
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        final GameActivity game = controller.get();
        // Both server addresses come from the manifest meta-data; Q1_SERVER_URL is the same value
        // SdkConfig.getServerUrl hands AccountApi.
        Bundle settings = game.getPackageManager()
                .getApplicationInfo(game.getPackageName(), PackageManager.GET_META_DATA).metaData;
        GameCatServer gameCatServer = new GameCatServer(settings.getString("GC_SERVER_URL"));
        AccountServer accountServer = new AccountServer(settings.getString("Q1_SERVER_URL"));
        // No SDK call is made until init reports success; if it fails or takes over about 5 s, the
        // calls below run anyway.
        pump(() -> game.ready);
        GCManager sdk = GCManager.getInstance();

        sdk.setLoginListener(printing("login"));
        sdk.login();
        sdk.recharge(6.0, "60 gems", "order-1", "notify", "", "r1", "hero", "s1", "1", printing("recharge"));
        sdk.splash(() -> print("splash", "onSplashFinish"));
        // Hands the current config straight back; the effect is read from the last PluginService
        // log line.
        sdk.setConfig(sdk.getConfig());
        print("setConfig", lastLog("PluginService"));
        sdk.synRoleInfo("hero", "s1", "red", "10", "r1", "1");
        // synRoleInfo reaches the server asynchronously, so the server's role list is awaited
        // before it is printed.
        pump(() -> gameCatServer.roles.size() == 1);
        print("synRoleInfo", "server keeps " + gameCatServer.roles);
        // pause() and resume() drive onPause and onResume, which forward to GCManager.
        controller.pause();
        print("onPause", lastLog("TeaAgent"));
        controller.resume();
        print("onResume", lastLog("TeaAgent"));
        game.onActivityResult(1, Activity.RESULT_OK, null);
        print("onActivityResult", lastLog("PluginService"));
        sdk.setLogoutListener(() -> print("logout", "OnLogoutListener.onLogout"));
        // The logout listener is set first so this call can report to it.
        sdk.logout(true);
        print("logout", lastLog("PluginService"));
        print("getSDKVerison", sdk.getSDKVerison());

        // Opens the first account screen; getLatestDialog returns it because ViewNavigator.display
        // makes a new Dialog for every screen.
        ViewNavigator.showPhoneRegister(true);
        Dialog screen = ShadowDialog.getLatestDialog();
        print("showPhoneRegister", shadowOf(screen).getTitle());
        ((EditText) screen.findViewById(ResUtil.getId("q1register_mobile"))).setText("13800138000");
        // The click starts the SMS code request, and the next screen appears only after the reply,
        // so pump waits for a dialog newer than the register one.
        screen.findViewById(ResUtil.getId("q1register_request_captcha")).performClick();
        pump(() -> ShadowDialog.getLatestDialog() != screen);
        Dialog captcha = ShadowDialog.getLatestDialog();
        print("request SMS code", "server made a code for " + accountServer.captchas.keySet() + "; screen "
                + shadowOf(captcha).getTitle() + " for "
                + ((TextView) captcha.findViewById(ResUtil.getId("q1captcha_phone"))).getText());
        // Clears the screen stack and dismisses the captcha dialog.
        ViewNavigator.close();

        // A history reply filled by hand with one text, one voice and one rich message in the same
        // room, printed through its string form.
        QueryHistoryChatMsgResp history = new QueryHistoryChatMsgResp();
        ChatTextMessageNotify text = new ChatTextMessageNotify();
        text.setYunvaId(1001);
        text.setChatRoomId("room-1");
        text.setText("hello");
        ChatVoiceMessageNotify voice = new ChatVoiceMessageNotify();
        voice.setYunvaId(1002);
        voice.setChatRoomId("room-1");
        voice.setUrl("http://voice.example/1.amr");
        voice.setVoiceDuration(3);
        voice.setText("hi there");
        ChatRichMessageNotify rich = new ChatRichMessageNotify();
        rich.setYunvaId(1003);
        rich.setChatRoomId("room-1");
        rich.setText("<b>gg</b>");
        history.setTextMessage(text);
        history.setVoiceMessage(voice);
        history.setRichMessage(rich);
        print("QueryHistoryChatMsgResp", history);

        sdk.setExitListener(() -> print("exit", "OnExitListener.onExit, plug-in service unbound"));
        // exit is called last, and the servers are stopped only afterwards.
        sdk.exit();
        gameCatServer.stop();
        accountServer.stop();
    }
}
