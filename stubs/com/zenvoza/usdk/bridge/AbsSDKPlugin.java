// Stand-in for the plugin host's SDK plugin base (not served anywhere). It reads the SDK params JSON
// from the system property "usdk.params", records and prints every notify call in `calls`, and its
// tokenVerify answers from its input, without network.
package com.zenvoza.usdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.zenvoza.usdk.api.GameInfo;
import com.zenvoza.usdk.api.IExitGameListener;
import com.zenvoza.usdk.api.PayParams;
import com.zenvoza.usdk.api.UserInfo;

import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbsSDKPlugin {
    /** Every call the host received, in order. */
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    private static Activity currentActivity;
    protected Context mContext;

    public static class TokenVerifyResponse {
        private boolean success;
        private String respMsg;
        public String uSdkUniqueKey;
        public String uSdkToken;

        public boolean isSuccess() {
            return success;
        }

        public String getRespMsg() {
            return respMsg;
        }
    }

    public AbsSDKPlugin(Context context) {
        mContext = context;
    }

    private static void record(String call) {
        System.out.println("host: " + call);
        calls.add(call);
    }

    public void onApplicationCreate(Application app) {
    }

    public void onCreate(Activity act) {
        currentActivity = act;
    }

    public void onResume(Activity act) {
        currentActivity = act;
    }

    public void onPause(Activity act) {
    }

    public void onStop(Activity act) {
    }

    public void onDestroy(Activity act) {
    }

    public void onBackPressed(Activity act) {
    }

    public abstract void login(Activity act);

    public abstract void pay(Activity act, PayParams payParams);

    public abstract void exit(Activity act, GameInfo gameInfo, IExitGameListener listener);

    public abstract void onSubmitGameInfo(GameInfo gameInfo);

    public String getSDKParams() {
        return System.getProperty("usdk.params", "");
    }

    /** 1 when the game runs landscape, else 0. */
    public int getOrientation() {
        return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
    }

    public String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public void restartApp(Context context) {
        record("restartApp");
    }

    public void setCurrentUser(UserInfo user) {
        record("setCurrentUser " + user);
    }

    public TokenVerifyResponse tokenVerify(Activity act, String uniqueId, Hashtable<String, Object> params) {
        TokenVerifyResponse response = new TokenVerifyResponse();
        response.success = !TextUtils.isEmpty(uniqueId);
        response.respMsg = response.success ? "" : "no user id";
        response.uSdkToken = UUID.randomUUID().toString();
        return response;
    }

    public static String createUSDKUserId(String id) {
        return "usdk_" + id;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    public static void notifyLoginSuccess(UserInfo user) {
        record("notifyLoginSuccess " + user);
    }

    public static void notifyLoginFailed(String msg) {
        record("notifyLoginFailed " + msg);
    }

    public static void notifyPaySuccess() {
        record("notifyPaySuccess");
    }

    public static void notifyPayFailed(String msg) {
        record("notifyPayFailed " + msg);
    }

    public static void notifyPayCancel() {
        record("notifyPayCancel");
    }

    public static void finishAllActivitys() {
        record("finishAllActivitys");
        if (currentActivity != null) {
            currentActivity.finish();
        }
    }

    /** Only recorded: the host's process is the test's. */
    public static void killProcess() {
        record("killProcess");
    }
}
