// Stand-in for the plugin host's PayParams (not served anywhere): the game server's pay data JSON.
package com.zenvoza.usdk.api;

public class PayParams {
    private final String serverPayData;

    public PayParams(String serverPayData) {
        this.serverPayData = serverPayData;
    }

    public String getServerPayData() {
        return serverPayData;
    }
}
