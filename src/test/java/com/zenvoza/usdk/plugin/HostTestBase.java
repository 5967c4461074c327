/*
 * Before each test, starts the loopback account server, registers game 1001, resets billing and
 * the recorded host calls, creates the plugin and builds a bare game activity. Tests then drive
 * the SDK's screens with helpers that find views by resource name, type, click and wait with
 * await, which keeps running the main looper until a condition holds. An uncaught exception on any
 * thread is stored and fails the test afterwards.
 */
package com.zenvoza.usdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ellelix.zcgamesdk.plugin.ZCLoginActivity;
import com.ellelix.zcgamesdk.util.Util;
import com.zenvoza.usdk.bridge.AbsSDKPlugin;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.AccountServer;

/** Plays the game's host: the server stand-in, the plugin, the game's activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
    /**
     * Must match the key given to addGame below; the server checks init's sign against MD5 of
     * appid plus appkey, so any other appkey fails init.
     */
    protected static final String GOOD_PARAMS = "{\"appid\":\"1001\",\"appkey\":\"k1001\"}";
    protected Application app;
    protected Activity game;
    protected KuaiYouSDKPlugin plugin;
    /**
     * Written on whichever thread crashes and read on the test thread, hence volatile.
     */
    private volatile Throwable crash;

    @Before
    public void startHost() throws Exception {
        // Replaces the default handler so a background crash is recorded for noThreadCrashed.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash = e);
        // Sets zcsdk.server to the loopback server's base URL; start only creates the server on
        // its first call.
        System.setProperty("zcsdk.server", AccountServer.start());
        // Game 1001 with real-name model 0 and template 1, which init returns as
        // verify_realname_model and sdk_tmpl.
        AccountServer.addGame("1001", "k1001", 0, 1);
        // The server refuses orders as unpaid until a test calls setPaid(true).
        AccountServer.setPaid(false);
        // The recorded calls are static, so calls from earlier tests are cleared first.
        AbsSDKPlugin.calls.clear();
        app = RuntimeEnvironment.getApplication();
        plugin = new KuaiYouSDKPlugin(app);
        plugin.onApplicationCreate(app);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // Set after the plugin is made but before any onCreate; getSDKParams reads the property on
        // each call, which lets a test override it.
        System.setProperty("usdk.params", GOOD_PARAMS);
    }

    /** An exception on any thread would end the app, so it fails the test. */
    @After
    public void noThreadCrashed() {
        assertNull(crash);
    }

    protected static void await(BooleanSupplier condition) {
        // Polls for up to 10 seconds; each pass runs queued main-looper work, then sleeps 10 ms so
        // server and background threads can move on.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    protected static boolean logged(String message) {
        // Compares whole messages, under the cgxsdk tag only.
        return ShadowLog.getLogsForTag("cgxsdk").stream().anyMatch(l -> l.msg.equals(message));
    }

    protected static boolean hostGot(String call) {
        // Prefix match, so a call whose tail varies, such as a random token, can be checked by its
        // fixed start.
        return AbsSDKPlugin.calls.stream().anyMatch(c -> c.startsWith(call));
    }

    /** Builds the activity the SDK started last, which must be of the given class. */
    protected <T extends Activity> T opened(Class<T> cls) {
        // Peeking waits without consuming; the get below removes the intent, so the next opened
        // call sees the start after it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails when the SDK started a different screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume, using the SDK's own intent.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Inits through the host's onCreate and opens the login screen with login(). */
    protected ZCLoginActivity openLogin() {
        // Waits for the init-success log before login, so login opens the screen on a finished
        // init.
        plugin.onCreate(game);
        await(() -> logged("初始化成功"));
        plugin.login(game);
        return opened(ZCLoginActivity.class);
    }

    protected static View view(Activity activity, String id) {
        // Resolves the id by name through Util.getIdByName, which needs Util.context to be set.
        return activity.findViewById(Util.getIdByName("id", id));
    }

    protected static void type(Activity activity, String id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    protected static String text(Activity activity, String id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    protected static void click(Activity activity, String id) {
        view(activity, id).performClick();
        // Runs what the click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs an existing account in on the account page, up to the screen after user info. */
    protected void signIn(ZCLoginActivity login, String account, String password) {
        type(login, "zc_login_account", account);
        type(login, "zc_login_pwd", password);
        click(login, "zc_login_btn");
        // The login screen finishes on a successful sign-in; a refused one leaves await to time
        // out.
        await(() -> login.isFinishing());
    }
}
