/*
 * Exercises the account page of the login screen: password sign-in, empty-field and server errors,
 * the saved-accounts drop-down, and the forgot-password round trip. Each test creates its account
 * on the loopback server first and drives views by resource name through HostTestBase. Saved
 * accounts come from ZCSDKRepository, which a successful sign-in fills. The forgot-password
 * screen's result is handed back to the login screen by the test itself with receiveResult.
 */
package com.zenvoza.usdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ellelix.zcgamesdk.plugin.ZCForgetPwdActivity;
import com.ellelix.zcgamesdk.plugin.ZCLoginActivity;
import com.ellelix.zcgamesdk.plugin.model.data.LoggedUser;
import com.ellelix.zcgamesdk.plugin.model.data.ZCSDKRepository;
import com.ellelix.zcgamesdk.plugin.module.login.ZCLoginAuthActivity;
import com.ellelix.zcgamesdk.util.ConfigUtil;
import com.ellelix.zcgamesdk.util.MD5Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.AccountServer;

public class LoginScreenTest extends HostTestBase {
    @Test
    public void accountLoginSavesTheAccountAndTokenAndGoesOn() {
        AccountServer.addUser("player01", "secret1", null);
        ZCLoginActivity login = openLogin();
        signIn(login, "player01", "secret1");
        opened(ZCLoginAuthActivity.class);
        // Saving may finish after the next screen opens, hence the wait.
        await(() -> !ZCSDKRepository.queryLoggedUsers().isEmpty());
        assertEquals("player01", ZCSDKRepository.queryLoggedUsers().get(0).account);
        // The token is stored with Bearer in front, since the server sends token_type and token as
        // separate fields.
        assertTrue(ConfigUtil.ins(app).sp.getString("token", "").startsWith("Bearer "));
        // Once a saved account exists, the arrow that opens the saved-accounts list is shown.
        await(() -> view(login, "show_recycler_view").getVisibility() == View.VISIBLE);
    }

    @Test
    public void emptyAccountAndWrongPasswordAreRefused() {
        AccountServer.addUser("player02", "secret2", null);
        ZCLoginActivity login = openLogin();
        // An empty account is refused with a toast that is read straight after the click, with no
        // wait.
        click(login, "zc_login_btn");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(login, "zc_login_account", "player02");
        type(login, "zc_login_pwd", "wrong22");
        click(login, "zc_login_btn");
        // The server answers 400 with its message; the host gets it after a 登录失败: prefix, while
        // the toast shows it alone.
        await(() -> hostGot("notifyLoginFailed 登录失败:用户名或密码错误"));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void theArrowListsSavedAccountsAndPickingOneFillsTheFields() {
        ZCSDKRepository.insertLoggedUser(new LoggedUser("older01", "olderpw", "1", "1001", "Game"));
        ZCSDKRepository.insertLoggedUser(new LoggedUser("newer01", "newerpw", "2", "1001", "Game"));
        ZCLoginActivity login = openLogin();
        ListView list = (ListView) view(login, "zc_logged_list");
        click(login, "show_recycler_view");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // A positive height means an explicit pixel size, since MATCH_PARENT and WRAP_CONTENT are
        // negative constants.
        assertTrue(list.getLayoutParams().height > 0);
        // Position 1 holds the account inserted first, so the list shows the newest account first.
        list.performItemClick(null, 1, 1);
        assertEquals("older01", text(login, "zc_login_account"));
        assertEquals("olderpw", text(login, "zc_login_pwd"));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void forgotPasswordResetsItAndReturnsTheAccount() {
        AccountServer.addUser("player03", "oldpass", "13800000003");
        ZCLoginActivity login = openLogin();
        click(login, "login_forget_password");
        // Peeked before opened consumes it, so the same request intent can be answered below.
        Intent request = shadowOf(app).peekNextStartedActivity();
        ZCForgetPwdActivity forget = opened(ZCForgetPwdActivity.class);
        // An empty phone number is refused with a toast before any code is asked for.
        click(forget, "zc_forget_submit");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(forget, "zc_forget_phone", "13800000003");
        click(forget, "zc_forget_get_code");
        // The server keeps the latest code for each mobile; the test reads it as a player would
        // read the SMS.
        await(() -> AccountServer.smsCode("13800000003") != null);
        type(forget, "zc_forget_code", AccountServer.smsCode("13800000003"));
        type(forget, "zc_forget_password", "newpass3");
        click(forget, "zc_forget_submit");
        await(forget::isFinishing);
        // The server stores the password field as sent, so equality with MD5 of newpass3 shows the
        // app sends the hash.
        assertEquals(MD5Util.MD5("newpass3"), AccountServer.user("player03").password);
        // Hands the forget screen's result intent back to the login screen, which fills the
        // account field from it.
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, shadowOf(forget).getResultIntent());
        assertEquals("player03", text(login, "zc_login_account"));
    }
}
