/*
 * Reply of the random_username call: the username the server suggests.
 */
package com.ellelix.zcgamesdk.plugin.model;

public class RandomUsernameBean {
    private String username;

    public String getUsername() {
        return username;
    }
}
