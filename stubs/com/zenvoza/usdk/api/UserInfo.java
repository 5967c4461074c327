// Stand-in for the plugin host's UserInfo (not served anywhere): the game's user id and token.
package com.zenvoza.usdk.api;

public class UserInfo {
    private final String userId;
    private final String token;

    public UserInfo(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    @Override
    public String toString() {
        return userId + " " + token;
    }
}
