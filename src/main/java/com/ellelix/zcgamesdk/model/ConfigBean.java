/*
 * Holds the init config in one shared instance. Until ZCProxy.init succeeds it is an empty
 * default, so its fields read 0.
 */
package com.ellelix.zcgamesdk.model;

/**
 * The SDK config the server returns at init.
 */
public class ConfigBean {
    private static ConfigBean instance = new ConfigBean();
    /**
     * When this is 1, ZCLoginActivity.goNext skips the real-name screen.
     */
    private int verify_realname_model;
    private int sdk_tmpl;

    public static ConfigBean getInstance() {
        return instance;
    }

    public static void setInstance(ConfigBean config) {
        instance = config;
    }

    public int getVerify_realname_model() {
        return verify_realname_model;
    }

    public int getSdk_tmpl() {
        return sdk_tmpl;
    }
}
