/*
 * An immutable row of the saved-accounts table; toString returns the account, so rows in the login
 * screen's list show it.
 */
package com.ellelix.zcgamesdk.plugin.model.data;

/**
 * An account that signed in on this device.
 */
public class LoggedUser {
    public final String account;
    /**
     * Stored as given; a saved-account click copies it into the current login page.
     */
    public final String password;
    public final String userid;
    public final String gameId;
    public final String appName;

    public LoggedUser(String account, String password, String userid, String gameId, String appName) {
        this.account = account;
        this.password = password;
        this.userid = userid;
        this.gameId = gameId;
        this.appName = appName;
    }

    @Override
    public String toString() {
        return account;
    }
}
