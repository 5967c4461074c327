/*
 * Keeps the current player's server fields in one shared instance and saves login credentials to
 * the SDK's shared preferences. setUserinfo copies fields from a parsed instance into the shared
 * one, and the static setUserInfo overloads save account, password, token and user id.
 */
package com.ellelix.zcgamesdk.util;

/**
 * The signed-in player's user info from the server; the instance holds the current player.
 */
public class UserInfo {
    private static final UserInfo instance = new UserInfo();
    private String id;
    private String username;
    private String mobile;
    private int is_verify_realname;
    private boolean first = true;

    public static UserInfo getInstance() {
        return instance;
    }

    /**
     * Copies id, username, mobile and the real-name flag; first keeps its old value.
     */
    public void setUserinfo(UserInfo info) {
        id = info.id;
        username = info.username;
        mobile = info.mobile;
        is_verify_realname = info.is_verify_realname;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public int getIs_verify_realname() {
        return is_verify_realname;
    }

    public void setIs_verify_realname(int is_verify_realname) {
        this.is_verify_realname = is_verify_realname;
    }

    /**
     * Two separate edits: account and password here, then the three-argument overload writes token
     * and user id.
     */
    public static void setUserInfo(ConfigUtil cfg, String account, String password, String token, String userid) {
        cfg.sp.edit().putString("account", account).putString("password", password).apply();
        setUserInfo(cfg, token, userid);
    }

    public static void setUserInfo(ConfigUtil cfg, String token, String userid) {
        cfg.sp.edit().putString("token", token).putString("userid", userid).apply();
    }
}
