package com.ellelix.zcgamesdk.plugin.minterface;

/**
 * A server call's result; each caller overrides what it needs.
 */
public class ResultCallBack<T> {
    public void onSuccess(T result) {
    }

    public void onFailure(String errorMessage) {
    }

    /**
     * Runs after onSuccess or onFailure. It never runs for a cancelled call.
     */
    public void onComplete() {
    }
}
