/*
 * Reply of the login, register and mobile login calls: the account id and token, plus whether the
 * account was just created.
 */
package com.ellelix.zcgamesdk.plugin.model;

public class TokenBean {
    private String id;
    private String token_type;
    private String token;
    /** 1 when the call created the account. */
    private int act_type;

    public String getId() {
        return id;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getToken() {
        return token;
    }

    public int getAct_type() {
        return act_type;
    }
}
