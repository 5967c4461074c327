/*
 * Drives the screens that follow a password sign-in: the real-name check, the sub-account pick and
 * leaving the login screen with back. A player the server has not verified lands on the real-name
 * screen, and a verified player goes straight to the sub-account list. Picking a sub-account must
 * reach the host as both notifyLoginSuccess and setCurrentUser.
 */
package com.zenvoza.usdk.plugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ListView;

import com.ellelix.zcgamesdk.plugin.ZCLoginActivity;
import com.ellelix.zcgamesdk.plugin.ZCSwitchSubaccountActivity;
import com.ellelix.zcgamesdk.plugin.module.login.ZCLoginAuthActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.AccountServer;

public class AfterLoginTest extends HostTestBase {
    @Test
    public void realNameThenSubAccountPickReachesTheHostsLoginSuccess() {
        // The server gives each new user one sub-account whose id is the user id plus 01, and the
        // asserts below rebuild that id.
        String userId = AccountServer.addUser("player05", "secret5", null).id;
        signIn(openLogin(), "player05", "secret5");
        ZCLoginAuthActivity auth = opened(ZCLoginAuthActivity.class);
        type(auth, "zc_auth_name", "张三");
        // Ten characters; the server refuses any id card whose length is not 18, so this must
        // toast the error and keep the screen open.
        type(auth, "zc_auth_id_card", "1101011990");
        click(auth, "zc_auth_submit");
        await(() -> "身份证号码格式错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(auth.isFinishing());
        type(auth, "zc_auth_id_card", "110101199001011234");
        click(auth, "zc_auth_submit");
        ZCSwitchSubaccountActivity subs = opened(ZCSwitchSubaccountActivity.class);
        // The list is taken as the first child of the content view, by position rather than by id.
        ListView list = (ListView) ((ViewGroup) subs.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        // The expected prefix is usdk_, the id, 01 and a space, since the host prints a user as id
        // then token; hostGot matches prefixes, so the random token does not matter.
        await(() -> hostGot("notifyLoginSuccess usdk_" + userId + "01 "));
        assertTrue(hostGot("setCurrentUser usdk_" + userId + "01 "));
        assertTrue(subs.isFinishing());
    }

    @Test
    public void aVerifiedPlayerGoesStraightToTheSubAccounts() {
        AccountServer.addUser("player06", "secret6", null).verified = true;
        signIn(openLogin(), "player06", "secret6");
        opened(ZCSwitchSubaccountActivity.class);
    }

    @Test
    public void backOnTheLoginScreenCancelsTheLogin() {
        ZCLoginActivity login = openLogin();
        login.onBackPressed();
        // The cancel is checked only in the cgxsdk log, not as a host call.
        assertTrue(logged("取消登录"));
        assertTrue(login.isFinishing());
    }
}
