/*
 * Static helpers over the app context held in context: resource ids looked up by name, the app
 * label, a mobile-number check and the list of open SDK activities.
 */
package com.ellelix.zcgamesdk.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Util {
    /** The app context the SDK was attached to. */
    public static Context context;
    private static final List<Activity> activityList = new ArrayList<>();

    public enum AgentType {
        NORMAL_AGENT
    }

    /**
     * context must be set first; Resources.getIdentifier returns 0 when the app package has no
     * resource of that type and name.
     */
    public static int getIdByName(String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getIdByName(String type, String name, AgentType agentType) {
        return getIdByName(type, name);
    }

    public static String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The whole string must match: 1, then 3 to 9, then nine digits, so 13800000003 passes while
     * 12345 and 12800000000 fail; null gives false.
     */
    public static boolean checkMobile(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /** The SDK's open screens. */
    public static List<Activity> getActivityList() {
        // Returns the list itself, so any change a caller makes changes the shared list.
        return activityList;
    }
}
