package com.ellelix.zcgamesdk.plugin;

import android.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The base of the login screen's pages: what was typed, and the server calls still running, which
 * are cancelled when the page goes.
 */
public class LoginFragment extends Fragment {
    protected String accountText;
    protected String passwordText;
    protected boolean isAutoTimerOut = false;
    /**
     * Calls are kept for the page's whole life. onDestroyView cancels them all, and
     * LoginRepository ignores a cancelled call's failure, so no result reaches a page whose views
     * are gone.
     */
    private final List<Call> calls = new ArrayList<>();

    protected void manageCall(Call call) {
        calls.add(call);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        for (Call call : calls) {
            call.cancel();
        }
    }

    /** Shows the saved-accounts arrow as closed; only pages with that arrow have to. */
    public void setShowViewDown() {
    }

    public void setAccountText(String accountText) {
        this.accountText = accountText;
    }

    public void setPasswordText(String passwordText) {
        this.passwordText = passwordText;
    }

    public void onLoginFailure(String errorMessage) {
    }

    public void onLoginSuccess(Object result) {
    }

    /**
     * Returns true to let login go ahead; pages override it to return false and stop it.
     */
    public boolean preLogin() {
        return true;
    }
}
