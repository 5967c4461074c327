/*
 * Checks quick registration and phone login on the login screen's other tabs. Quick registration
 * fetches a random name from the server, refuses mismatched passwords, shows the first password
 * when its eye is toggled, and after registering saves the account and a picture of it. Phone
 * login refuses a bad number, asks for an SMS code, counts the resend button down while it is
 * disabled, and signs in with the code, creating an account named after the number.
 */
package com.zenvoza.usdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.TextView;

import com.ellelix.zcgamesdk.plugin.ZCLoginActivity;
import com.ellelix.zcgamesdk.plugin.model.data.ZCSDKRepository;
import com.ellelix.zcgamesdk.plugin.module.login.ZCLoginAuthActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.AccountServer;

public class RegisterAndPhoneTest extends HostTestBase {
    @Test
    public void quickRegisterWithARandomNameSavesTheAccountAndAPicture() {
        ZCLoginActivity login = openLogin();
        click(login, "zc_tab_fast");
        click(login, "zc_username_random");
        // Random names from this server are zc plus six digits, so the prefix shows the name has
        // arrived.
        await(() -> text(login, "zc_username_regist_account").startsWith("zc"));
        String name = text(login, "zc_username_regist_account");
        type(login, "zc_login_password1", "pass123");
        type(login, "zc_login_password2", "pass124");
        // The eye toggle switches the field to a transformation that shows the password.
        click(login, "login_see_password1");
        assertTrue(((TextView) view(login, "zc_login_password1")).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(login, "zc_register_btn");
        // The mismatch toast is read straight after the click, without await.
        assertEquals("密码不匹配", ShadowToast.getTextOfLatestToast());
        type(login, "zc_login_password2", "pass123");
        click(login, "zc_register_btn");
        opened(ZCLoginAuthActivity.class);
        assertNotNull(AccountServer.user(name));
        // The account picture is written to the app's external Pictures folder as zc_account_ plus
        // the name plus .png.
        assertTrue(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "zc_account_" + name + ".png").isFile());
        await(() -> !ZCSDKRepository.queryLoggedUsers().isEmpty());
        assertEquals(name, ZCSDKRepository.queryLoggedUsers().get(0).account);
    }

    @Test
    public void phoneLoginWithTheSmsCodeCreatesTheAccountAndCountsDown() {
        ZCLoginActivity login = openLogin();
        click(login, "zc_tab_phone");
        // Five digits fail the mobile check, so no code is requested.
        type(login, "zc_phone_account", "12345");
        click(login, "zc_phone_get_recode");
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, "zc_phone_account", "13900000004");
        click(login, "zc_phone_get_recode");
        await(() -> AccountServer.smsCode("13900000004") != null);
        // Five seconds after the request the label reads 重新获取 with 50 to 59 seconds left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(text(login, "zc_phone_get_recode").matches("重新获取 5\\ds"));
        assertFalse(view(login, "zc_phone_get_recode").isEnabled());
        // Another 60 seconds runs past the end of the countdown, restoring the label and enabling
        // the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", text(login, "zc_phone_get_recode"));
        assertTrue(view(login, "zc_phone_get_recode").isEnabled());
        type(login, "zc_phone_recode_text", AccountServer.smsCode("13900000004"));
        click(login, "zc_register_or_login");
        opened(ZCLoginAuthActivity.class);
        // No account is bound to this number, so the server creates one named by the number
        // itself.
        assertNotNull(AccountServer.user("13900000004"));
        await(() -> !ZCSDKRepository.queryLoggedUsers().isEmpty());
    }
}
