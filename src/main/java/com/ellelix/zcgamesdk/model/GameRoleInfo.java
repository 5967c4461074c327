/*
 * Role details that the game fills through setters. ZCProxy.reportRoleInfo turns them through Gson
 * into form fields named exactly like these fields, so renaming a field changes what the server
 * receives.
 */
package com.ellelix.zcgamesdk.model;

public class GameRoleInfo {
    private String role;
    private String role_id;
    private String game_name;
    private String zone;
    private String zone_id;
    private String role_level;
    private String balance;

    public void setRole(String role) {
        this.role = role;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public void setRole_level(String role_level) {
        this.role_level = role_level;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
