/*
 * Checks how the plugin's init works with login and the lifecycle calls. A good key lets login
 * open the login screen; a wrong appkey makes onCreate and a later login both log the init failure
 * and open nothing. Login before onCreate, or while onCreate's init runs, still opens exactly one
 * login screen. Resume reaches the SDK only after init, and destroy finishes open SDK screens.
 */
package com.zenvoza.usdk.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ellelix.zcgamesdk.plugin.ZCLoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class InitTest extends HostTestBase {
    @Test
    public void initWithGoodKeyLetsLoginOpenTheLoginScreen() {
        openLogin();
    }

    @Test
    public void wrongKeyFailsInitAndLoginRetriesIt() {
        System.setProperty("usdk.params", "{\"appid\":\"1001\",\"appkey\":\"wrong\"}");
        plugin.onCreate(game);
        await(() -> logged("初始化失败--->appid或appkey错误"));
        // Clears the logs so the next await needs a fresh failure log from login retrying init.
        ShadowLog.clear();
        plugin.login(game);
        await(() -> logged("初始化失败--->appid或appkey错误"));
        // null means login started no screen after the failed init.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void loginBeforeOnCreateInitsThenOpensTheLoginScreen() {
        plugin.login(game);
        opened(ZCLoginActivity.class);
    }

    @Test
    public void loginWhileOnCreateInitRunsOpensTheLoginScreenOnce() {
        plugin.onCreate(game);
        plugin.login(game);
        opened(ZCLoginActivity.class);
        // Two success logs, one from onCreate and one from login's own init; the null check then
        // shows no second login screen opened.
        await(() -> ShadowLog.getLogsForTag("cgxsdk").stream().filter(l -> l.msg.equals("初始化成功")).count() == 2);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void lifecycleIsForwardedOnlyOnceInitedAndDestroyClosesTheSdkScreens() {
        plugin.onResume(game);
        // onZCResume is logged under the zcsdk tag, not cgxsdk.
        assertFalse(ShadowLog.getLogsForTag("zcsdk").stream().anyMatch(l -> l.msg.equals("onZCResume")));
        ZCLoginActivity login = openLogin();
        plugin.onResume(game);
        assertTrue(ShadowLog.getLogsForTag("zcsdk").stream().anyMatch(l -> l.msg.equals("onZCResume")));
        plugin.onDestroy(game);
        assertTrue(login.isFinishing());
    }
}
