/*
 * Writes the first-guide flag to the SDK's shared preferences with apply.
 */
package com.ellelix.zcgamesdk.util;

public class SPUtil {
    public static void setIsFirstGuide(ConfigUtil cfg, boolean isFirstGuide) {
        cfg.sp.edit().putBoolean("isFirstGuide", isFirstGuide).apply();
    }
}
