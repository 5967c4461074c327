/*
 * Drives the plugin through a game host's startup under Robolectric against a local account
 * server, then prints which screen login opened and which host notifications were recorded. The
 * server and config properties are set first, and the host's lifecycle calls follow in order:
 * application create, activity create, waiting for init, resume, then login.
 */
package com.zenvoza.usdk.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zenvoza.usdk.bridge.AbsSDKPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import server.AccountServer;

/**
 * The start: does the game host's part under Robolectric and prints what came back.
 * Run with: mvn -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // PluginApi reads this property as its base URL only when it first builds its service, so
        // it must be set before any plugin call reaches the server.
        System.setProperty("zcsdk.server", AccountServer.start());
        AccountServer.addGame("1001", "k1001", 0, 1);
        System.setProperty("usdk.params", "{\"appid\":\"1001\",\"appkey\":\"k1001\"}");

        Application app = RuntimeEnvironment.getApplication();
        KuaiYouSDKPlugin plugin = new KuaiYouSDKPlugin(app);
        new KuaiYouSplashPlugin(app);
        plugin.onApplicationCreate(app);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.onCreate(game);
        // Idles the main looper up to 200 times, 10 ms apart, until a "cgxsdk" log starting with
        // 初始化 appears. Idling is needed because Retrofit results are posted to the main looper
        // through a Handler, and Robolectric runs them only when that looper is idled.
        for (int i = 0; i < 200 && !ShadowLog.getLogsForTag("cgxsdk").stream().anyMatch(l -> l.msg.startsWith("初始化")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        plugin.onResume(game);
        plugin.login(game);
        // This is the Intent of the last activity started from the app, or null when none was
        // started, which prints "nothing".
        Intent screen = shadowOf(app).getNextStartedActivity();
        System.out.println("login opened: " + (screen == null ? "nothing" : screen.getComponent().getClassName()));
        System.out.println("host notifications: " + AbsSDKPlugin.calls);
    }
}
