/*
 * A sub-account returned by the server; toString returns the name, so list rows show it.
 */
package com.ellelix.zcgamesdk.model;

public class SubAccount {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
