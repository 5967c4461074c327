/*
 * Covers what the game calls after sign-in: the role report, payment outcomes and the exit prompt.
 * Each test starts with player07 signed in through the login screen. Payments and exit open a
 * dialog that answerLatestDialog presses, and outcomes are read from the host calls and the
 * server's order list.
 */
package com.zenvoza.usdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.zenvoza.usdk.api.GameInfo;
import com.zenvoza.usdk.api.PayParams;
import com.zenvoza.usdk.bridge.AbsSDKPlugin;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import server.AccountServer;

public class PayRoleExitTest extends HostTestBase {
    /**
     * A full pay request; the last case sends only an order id.
     */
    private static final String PAY_DATA = "{\"Order_amount\":\"6\",\"order\":\"o1\",\"Product_name\":\"60 gems\","
            + "\"Product_quantity\":\"1\",\"Callback_url\":\"https://game.example/pay\"}";

    @Before
    public void signInPlayer() {
        AccountServer.addUser("player07", "secret7", null);
        signIn(openLogin(), "player07", "secret7");
    }

    private static void answerLatestDialog(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        // Lets the work the button posted run before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theRoleReportIsStoredAndPaysEndAsTheServerAndPlayerSay() {
        plugin.onSubmitGameInfo(new GameInfo("r1", "Hero", "s1", "Server 1", "10"));
        await(() -> AccountServer.user("player07").role != null);
        // The server keeps the report's request fields as the role map, so role and role_level are
        // the field names the plugin sends.
        assertEquals("Hero", AccountServer.user("player07").role.get("role"));
        assertEquals("10", AccountServer.user("player07").role.get("role_level"));

        plugin.pay(game, new PayParams(PAY_DATA));
        answerLatestDialog(AlertDialog.BUTTON_POSITIVE);
        // An unpaid order gets 400 未支付 from the server, which reaches the host after 支付失败.
        await(() -> hostGot("notifyPayFailed 支付失败未支付"));
        // The server records every order before it checks payment, so the last entry is this
        // request.
        Map<String, String> order = AccountServer.orders.get(AccountServer.orders.size() - 1);
        assertEquals("o1", order.get("order"));
        // zone holds the server name from the earlier role report, Server 1.
        assertEquals("Server 1", order.get("zone"));

        AccountServer.setPaid(true);
        plugin.pay(game, new PayParams(PAY_DATA));
        answerLatestDialog(AlertDialog.BUTTON_POSITIVE);
        await(() -> hostGot("notifyPaySuccess"));

        plugin.pay(game, new PayParams(PAY_DATA));
        answerLatestDialog(AlertDialog.BUTTON_NEGATIVE);
        await(() -> hostGot("notifyPayCancel"));

        plugin.pay(game, new PayParams("{\"order\":\"o2\"}"));
        // Checked with no wait: a request without amount and product fails at once, with no dialog
        // to answer.
        assertTrue(hostGot("notifyPayFailed 支付失败.."));
    }

    @Test
    public void exitAndBackAskFirstAndYesEndsTheGame() {
        plugin.onBackPressed(game);
        answerLatestDialog(AlertDialog.BUTTON_NEGATIVE);
        // Answering no to the exit prompt leaves the game running.
        assertFalse(hostGot("killProcess"));
        plugin.exit(game, null, null);
        answerLatestDialog(AlertDialog.BUTTON_POSITIVE);
        // Exactly these two calls in this order; sign-in stopped at the login screen, so no login
        // call was recorded before them.
        assertEquals("[finishAllActivitys, killProcess]", AbsSDKPlugin.calls.toString());
        // killProcess is only recorded here, so the finished game activity is what shows the game
        // ended.
        assertTrue(game.isFinishing());
    }
}
