/*
 * Callbacks the SDK makes to the game for init, login, logout, pay and exit outcomes; failures
 * carry the message as text.
 */
package com.ellelix.zcgamesdk.minterface;

import com.ellelix.zcgamesdk.model.SubAccount;

/**
 * The game's callbacks for everything the SDK reports.
 */
public interface ZCSDKEventReceiver {
    void onZCInitSuccess();

    void onZCInitFailed(String s);

    /**
     * Gets the sub-account tapped on the sub-account list.
     */
    void onZCLoginSuccess(SubAccount subAccount);

    void onZCLoginFailed(String s);

    void onZCLoginCancel(String s);

    void onZCLogoutSuccess();

    void onZCPaySuccess();

    void onZCPayFailed(String s);

    void onZCPayCancel();

    void onZCSDKExit();
}
