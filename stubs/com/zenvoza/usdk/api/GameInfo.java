// Stand-in for the plugin host's GameInfo (not served anywhere): only what the plugin reads.
package com.zenvoza.usdk.api;

public class GameInfo {
    private final String roleId, roldName, serverId, serverName, roleLevel;

    public GameInfo(String roleId, String roldName, String serverId, String serverName, String roleLevel) {
        this.roleId = roleId;
        this.roldName = roldName;
        this.serverId = serverId;
        this.serverName = serverName;
        this.roleLevel = roleLevel;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoldName() {
        return roldName;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }
}
