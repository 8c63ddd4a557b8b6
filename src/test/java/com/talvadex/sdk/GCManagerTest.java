/*
 * Exercises GCManager end to end under Robolectric: init fills the config, starts TeaAgent and
 * binds the logic plug-in, whose PluginService answers calls and logs them. Listener callbacks are
 * recorded as strings in events, and calls that reach the plug-in or TeaAgent are checked through
 * ShadowLog. Since results arrive on the main looper, tests wait with await, which other test
 * classes import too. setUp clears both singletons, and tearDown stops any server a test started
 * so its port is free again.
 */
package com.talvadex.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.talvadex.dynamicload.internal.DLPluginManager;
import com.talvadex.sdk.network.GameCatApi;
import com.tencent.bugly.crashreport.CrashReport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import stubs.GameCatServer;

@RunWith(RobolectricTestRunner.class)
public class GCManagerTest {

    /**
     * Holds every callback in call order, so a test can assert both what was answered and that
     * nothing else was.
     */
    private final List<String> events = new ArrayList<>();
    private final GCInitListener initListener = new GCInitListener() {
        public void onSuccess() { events.add("init ok"); }
        public void onFail() { events.add("init fail"); }
    };
    private final GameCatSDKListener listener = new GameCatSDKListener() {
        public void onSuccess(JSONObject json) { events.add("success " + json); }
        public void onFail(String s) { events.add("fail " + s); }
    };
    private Activity activity;
    private GameCatServer server;

    @Before
    public void setUp() throws Exception {
        // both singletons live for the process; each test starts as a new process would
        for (Class<?> c : new Class<?>[] {GCManager.class, DLPluginManager.class}) {
            // The names must match the private static fields of the two classes; a rename makes
            // getDeclaredField throw, and every test then fails in setUp.
            Field field = c.getDeclaredField(c == GCManager.class ? "instance" : "sInstance");
            field.setAccessible(true);
            field.set(null, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms, about five seconds, and idles the main looper in each
        // round so that posted results such as onPostExecute run; the final assert fails the test
        // if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private GCManager initBound() throws InterruptedException {
        GCManager manager = GCManager.getInstance();
        manager.init(activity, initListener);
        // Clearing afterwards leaves events holding only what the test itself causes.
        await(() -> events.contains("init ok"));
        events.clear();
        return manager;
    }

    private static boolean logged(String tag, String message) {
        // Matches a whole message exactly, so expected strings must equal the log lines character
        // for character.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void initReadsConfigStartsTrackingAndBindsPlugin() throws Exception {
        // Before init the version is empty.
        assertEquals("", GCManager.getInstance().getSDKVerison());
        GCManager manager = initBound();
        GCConfig config = manager.getConfig();
        assertEquals("gc_demo_appkey", config.getAppKey());
        assertEquals("1001", config.getCpId());
        assertEquals("2001", config.getGameId());
        assertEquals(164362, config.getToutiaoAppId());
        // TeaAgent gets the game id 2001 as its app name and the config's Toutiao app id 164362 as
        // aid.
        assertTrue(logged("TeaAgent", "init TeaConfig [appName=2001, channel=demochannel, aid=164362]"));
        // The plug-in's init is logged with the activity's package name.
        assertTrue(logged("PluginService", "init com.talvadex.sdk"));
        assertEquals("1.0.0-standin", manager.getSDKVerison());

        // A second init on a bound manager answers success again and nothing else.
        manager.init(activity, initListener);
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("init ok"), events);
    }

    @Test
    public void initReportsFailAndToastAfterThreeFailedLoads() throws Exception {
        // a folder where the plug-in's local copy belongs: the copy fails and the archive can't be read
        assertTrue(new File(activity.getFilesDir(), "gclogiclibrary.apk").mkdirs());
        GCManager.getInstance().init(activity, initListener);
        await(() -> events.contains("init fail"));
        assertEquals(List.of("init fail"), events);
        // The three entries under DLPluginManager match the three failed loads that come before
        // the single init failure.
        assertEquals(3, ShadowLog.getLogsForTag("DLPluginManager").size());
        assertEquals("插件加载失败，请重启游戏!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callsThrowBeforeInit() {
        // Calls on a manager that has not been initialised throw.
        assertThrows(RuntimeException.class, () -> GCManager.getInstance().login());
    }

    @Test
    public void callWhileBindingIsRetried() throws Exception {
        GCManager manager = GCManager.getInstance();
        manager.init(activity, initListener);
        manager.setLoginListener(listener);
        // login is called before binding has ended. The log check after init shows it has not
        // reached the plug-in yet, and advancing the main looper by 50 ms shows it is posted again
        // with a delay of at most that.
        manager.login();
        await(() -> events.contains("init ok"));
        assertFalse(logged("PluginService", "login"));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertTrue(logged("PluginService", "login"));
        // Index 0 is "init ok", so the login answer comes after init.
        assertEquals("success {\"uid\":\"guest\",\"guest\":true}", events.get(1));
    }

    @Test
    public void loginAnswersLoginListener() throws Exception {
        GCManager manager = initBound();
        manager.setLoginListener(listener);
        manager.login();
        // Once the plug-in is bound, login answers synchronously, so no await is needed.
        assertEquals(List.of("success {\"uid\":\"guest\",\"guest\":true}"), events);
    }

    @Test
    public void rechargeAnswersUnpaid() throws Exception {
        GCManager manager = initBound();
        manager.recharge(6.0, "60 gems", "order-1", "http://notify", "", "r1", "hero", "s1", "1", listener);
        assertEquals(List.of("fail unpaid"), events);
        // The manager keeps the listener given to recharge as its pay listener.
        assertSame(listener, manager.getPayListener());
    }

    @Test
    public void exitUnbindsPluginBeforeGameListener() throws Exception {
        GCManager manager = initBound();
        manager.setExitListener(() -> events.add("exit, plugin destroyed " + logged("PluginService", "onDestroy")));
        // The exit listener reads the log when it runs, so true here means the plug-in service was
        // destroyed before the game was told.
        manager.exit();
        assertEquals(List.of("exit, plugin destroyed true"), events);
    }

    @Test
    public void logoutNotifiesGameOnlyWhenAsked() throws Exception {
        GCManager manager = initBound();
        manager.setLogoutListener(() -> events.add("logout"));
        // Both calls reach the plug-in with their flag, but only true calls the game's logout
        // listener.
        manager.logout(false);
        assertTrue(events.isEmpty());
        manager.logout(true);
        assertEquals(List.of("logout"), events);
        assertTrue(logged("PluginService", "logout false"));
        assertTrue(logged("PluginService", "logout true"));
    }

    @Test
    public void splashAnswersSplashListener() throws Exception {
        initBound().splash(() -> events.add("splash end"));
        assertEquals(List.of("splash end"), events);
    }

    @Test
    public void setConfigChangesLocalConfigAndReachesPlugin() throws Exception {
        GCManager manager = initBound();
        // The new GCConfig is kept as the same instance and passed to the plug-in, which logs its
        // toString.
        GCConfig config = new GCConfig("key2", "cp2", 0, "game2", "aes2", 0, 2);
        manager.setConfig(config);
        assertSame(config, manager.getConfig());
        assertTrue(logged("PluginService", "setConfig " + config));
    }

    @Test
    public void activityResultReachesPlugin() throws Exception {
        initBound().onActivityResult(7, Activity.RESULT_OK, null);
        // -1 is the value of Activity.RESULT_OK.
        assertTrue(logged("PluginService", "onActivityResult 7 -1"));
    }

    @Test
    public void synRoleInfoSendsRoleWithGameIds() throws Exception {
        // This server receives the role that GameCatApi posts to role/sync.
        server = new GameCatServer("http://127.0.0.1:18431/");
        initBound().synRoleInfo("hero", "s1", "red", "10", "r1", "1");
        await(() -> server.roles.size() == 1);
        JSONObject role = server.roles.get(0);
        // The comparison depends on key order, which follows the order GameCatApi puts the keys
        // in: the three config ids first, then the role fields.
        assertEquals("{\"appKey\":\"gc_demo_appkey\",\"cpId\":\"1001\",\"gameId\":\"2001\",\"roleName\":\"hero\","
                + "\"roleServer\":\"s1\",\"roleCamp\":\"red\",\"roleGrade\":\"10\",\"roleId\":\"r1\",\"roleServerId\":\"1\"}",
                role.toString());
    }

    @Test
    public void synRoleInfoFailsWhenServerIsDown() throws Exception {
        initBound();
        // No server is started here, so the connection is refused and the listener gets the
        // exception text through onFail.
        GameCatApi.synRoleInfo("hero", "s1", "red", "10", "r1", "1", listener);
        await(() -> !events.isEmpty());
        // The event itself is the assert message, so a failure shows what was received.
        assertTrue(events.get(0), events.get(0).startsWith("fail java.net.ConnectException"));
    }

    @Test
    public void initBuglyReportsWithAppIdAndPluginVersion() {
        // Points crash reports at a local address before initBugly starts reporting.
        CrashReport.setServerUrl("http://127.0.0.1:1/");
        GCManager.getInstance().initBugly(activity.getApplication());
        assertEquals("demo_bugly_appid", CrashReport.getAppID());
        // Even without init, the app version is the same string that getSDKVerison gives after
        // init.
        assertEquals("1.0.0-standin", CrashReport.getAppVer());
    }

    @Test
    public void pauseAndResumeReachTrackingAgent() throws Exception {
        GCManager manager = initBound();
        manager.onPause(activity);
        manager.onResume(activity);
        // The config logged is the one TeaAgent was started with during init, and the context is
        // logged by its simple class name, here Activity.
        String config = " TeaConfig [appName=2001, channel=demochannel, aid=164362]";
        assertTrue(logged("TeaAgent", "onPause Activity" + config));
        assertTrue(logged("TeaAgent", "onResume Activity" + config));
    }
}
