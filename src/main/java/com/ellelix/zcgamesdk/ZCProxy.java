/*
 * Static entry points the game calls. init stores the activity, game id, orientation and receiver,
 * then asks the server for config. Login, pay, role reports and exit open screens or make server
 * calls, and their outcomes reach the shared receiver. The SDK's own screens read the stored
 * orientation and receiver, so init must run before startLogin, startPay or exitApp, whose dialogs
 * call zcsdkEventReceiver without a null check.
 */
package com.ellelix.zcgamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.util.Log;

import com.ellelix.zcgamesdk.minterface.ZCSDKEventReceiver;
import com.ellelix.zcgamesdk.model.ConfigBean;
import com.ellelix.zcgamesdk.model.GameRoleInfo;
import com.ellelix.zcgamesdk.model.PayInfo;
import com.ellelix.zcgamesdk.plugin.api.PluginApi;
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository;
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack;
import com.ellelix.zcgamesdk.plugin.ZCLoginActivity;
import com.ellelix.zcgamesdk.util.MD5Util;
import com.ellelix.zcgamesdk.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * The SDK's entry points for the game.
 */
public class ZCProxy {
    public static Activity activity;
    public static String mGameId;
    /**
     * Stays null until init runs; the login screens and the pay and exit dialogs all report
     * through it.
     */
    public static ZCSDKEventReceiver zcsdkEventReceiver;
    /** 1 landscape, else portrait. */
    private static int orientation;

    /** Keeps the app context for the SDK's settings, resources and local database. */
    public static void attachBaseContext(Context context) {
        Util.context = context.getApplicationContext();
    }

    public static void init(Activity act, String appid, String appkey, int screenOrientation, final ZCSDKEventReceiver receiver) {
        activity = act;
        mGameId = appid;
        orientation = screenOrientation;
        zcsdkEventReceiver = receiver;
        // The sign is the MD5 of appid followed by appkey, for example appid 1001 and key k1001
        // hash "1001k1001". This overload has no context, so no progress dialog is shown. On
        // success the config replaces the shared ConfigBean before the receiver is told, so
        // ZCLoginActivity.goNext reads the server's values.
        LoginRepository.INSTANCE.anyCallbackNeedError(PluginApi.service().init(appid, MD5Util.MD5(appid + appkey)), new ResultCallBack<ConfigBean>() {
            @Override
            public void onSuccess(ConfigBean config) {
                ConfigBean.setInstance(config);
                receiver.onZCInitSuccess();
            }

            @Override
            public void onFailure(String errorMessage) {
                receiver.onZCInitFailed(errorMessage);
            }
        });
    }

    public static int getRequestedOrientation() {
        // Any value other than 1, including 0 or a negative number, gives portrait.
        return orientation == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public static void startLogin(Activity act) {
        act.startActivity(new Intent(act, ZCLoginActivity.class));
    }

    /** Every field of the bean, by its name, for a form. */
    private static Map<String, String> fields(Object bean) {
        // Round-trips the bean through JSON into a string map, so field names such as role_id
        // become the form keys. Gson leaves out null fields by default, so a value whose setter
        // was never called is not sent.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(bean), new TypeToken<Map<String, String>>() {
        }.getType());
    }

    public static void startPay(final Activity act, final PayInfo payInfo) {
        // The order is placed only when the pay button is pressed. Its progress dialog shows on
        // act, and the server's error message goes to onZCPayFailed. setCancelable(false) keeps a
        // back press from closing the dialog without either callback.
        new AlertDialog.Builder(act).setTitle("确认支付").setMessage(payInfo.getProduct_name() + "  ￥" + payInfo.getOrder_amount())
                .setPositiveButton("支付", (dialog, which) -> LoginRepository.INSTANCE.anyCallbackNeedError(act, PluginApi.service().order(fields(payInfo)), new ResultCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        zcsdkEventReceiver.onZCPaySuccess();
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        zcsdkEventReceiver.onZCPayFailed(errorMessage);
                    }
                }))
                .setNegativeButton("取消", (dialog, which) -> zcsdkEventReceiver.onZCPayCancel())
                .setCancelable(false).show();
    }

    public static void reportRoleInfo(Activity act, GameRoleInfo roleInfo) {
        // Only a failure is acted on, and it is just logged. With no context, no progress dialog
        // is shown.
        LoginRepository.INSTANCE.anyCallbackNeedError(PluginApi.service().reportRole(fields(roleInfo)), new ResultCallBack<Object>() {
            @Override
            public void onFailure(String errorMessage) {
                Log.w("zcsdk", "role report failed: " + errorMessage);
            }
        });
    }

    public static void exitApp(Activity act) {
        // The cancel button has a null listener, so it only closes the dialog and the game is not
        // told.
        new AlertDialog.Builder(act).setMessage("确定退出游戏吗?")
                .setPositiveButton("退出", (dialog, which) -> zcsdkEventReceiver.onZCSDKExit())
                .setNegativeButton("取消", null).show();
    }

    public static void onZCBackPressed(Activity act) {
        exitApp(act);
    }

    public static void onZCRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("zcsdk", "onZCRequestPermissionsResult " + requestCode);
    }

    public static void onZCResume() {
        Log.i("zcsdk", "onZCResume");
    }

    public static void onZCPause() {
        Log.i("zcsdk", "onZCPause");
    }

    public static void onZCStop() {
        Log.i("zcsdk", "onZCStop");
    }

    /** Closes the SDK's own open screens. */
    public static void onZCDestroy() {
        // Screens add themselves to this list in onCreate and remove themselves in onDestroy.
        for (Activity act : Util.getActivityList()) {
            act.finish();
        }
    }
}
