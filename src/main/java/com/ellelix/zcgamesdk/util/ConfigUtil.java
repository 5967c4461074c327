package com.ellelix.zcgamesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own settings: account, token and user id of the signed-in player.
 */
public class ConfigUtil {
    public final SharedPreferences sp;

    private ConfigUtil(Context context) {
        sp = context.getSharedPreferences("zcsdk", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on each call, but every wrapper opens the same "zcsdk" preferences
     * file.
     */
    public static ConfigUtil ins(Context context) {
        return new ConfigUtil(context);
    }
}
