/*
 * Login screen that holds one LoginFragment page at a time in zc_login_container, chosen by three
 * tabs, plus a list of saved accounts from the local database. Picking a saved account fills the
 * current page's fields and hides the list. goNext opens the real-name or sub-account screen and
 * closes every SDK screen. A back press tells the game the login was cancelled.
 */
package com.ellelix.zcgamesdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ellelix.zcgamesdk.ZCProxy;
import com.ellelix.zcgamesdk.model.ConfigBean;
import com.ellelix.zcgamesdk.plugin.model.data.LoggedUser;
import com.ellelix.zcgamesdk.plugin.model.data.ZCSDKRepository;
import com.ellelix.zcgamesdk.plugin.module.login.ZCLoginAuthActivity;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;

/**
 * The login screen: account login, phone login and quick register pages, and the saved accounts.
 */
public class ZCLoginActivity extends Activity {
    private ListView loggedList;
    /**
     * The page shown last; the saved-account click writes into it, so showPage sets it before any
     * click can happen.
     */
    private LoginFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.getActivityList().add(this);
        setRequestedOrientation(ZCProxy.getRequestedOrientation());
        setContentView(Util.getIdByName("layout", "zc_login_activity"));
        loggedList = findViewById(Util.getIdByName("id", "zc_logged_list"));
        // The accounts are loaded once here, so an account saved later appears only after this
        // screen is created again.
        loggedList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, ZCSDKRepository.queryLoggedUsers()));
        loggedList.setOnItemClickListener((parent, view, position, id) -> {
            LoggedUser user = (LoggedUser) parent.getItemAtPosition(position);
            fragment.setAccountText(user.account);
            fragment.setPasswordText(user.password);
            showRecyclerView(false);
            fragment.setShowViewDown();
        });
        findViewById(Util.getIdByName("id", "zc_tab_user")).setOnClickListener(v -> showPage(new UserLoginFragment()));
        findViewById(Util.getIdByName("id", "zc_tab_phone")).setOnClickListener(v -> showPage(new PhoneLoginFragment()));
        findViewById(Util.getIdByName("id", "zc_tab_fast")).setOnClickListener(v -> showPage(new FastLoginFragment()));
        showPage(new UserLoginFragment());
    }

    private void showPage(LoginFragment page) {
        fragment = page;
        // Hides the list on every tab switch, so it never stays open over the new page.
        showRecyclerView(false);
        getFragmentManager().beginTransaction().replace(Util.getIdByName("id", "zc_login_container"), page).commit();
    }

    public void showRecyclerView(boolean show) {
        loggedList.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Sizes the saved-accounts list to its rows. */
    public void setRecyclerHeight() {
        // Each row gets 48 dp converted to pixels. At density 2.0, three accounts give 3 * 96 =
        // 288 px.
        loggedList.getLayoutParams().height = loggedList.getAdapter().getCount() * Math.round(48 * getResources().getDisplayMetrics().density);
        loggedList.requestLayout();
    }

    /** After user info: the real-name check when it is still needed, else the sub-accounts. */
    public void goNext(boolean isAutoTimerOut, boolean isGetUserinfo) {
        // Nothing happens when isAutoTimerOut is true or isGetUserinfo is false.
        if (isAutoTimerOut || !isGetUserinfo) {
            return;
        }
        // The check is skipped when the config's verify_realname_model is 1 or the user is already
        // verified; otherwise the real-name screen opens.
        if (ConfigBean.getInstance().getVerify_realname_model() == 1 || UserInfo.getInstance().getIs_verify_realname() == 1) {
            startActivity(new Intent(this, ZCSwitchSubaccountActivity.class));
        } else {
            startActivity(new Intent(this, ZCLoginAuthActivity.class));
        }
        // This screen is in the list, so it closes with the others. The screen just started adds
        // itself only in its own onCreate, which has not run yet, so it stays open.
        for (Activity activity : Util.getActivityList()) {
            activity.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The null check lets a back press work even before ZCProxy.init has set the receiver.
        if (ZCProxy.zcsdkEventReceiver != null) {
            ZCProxy.zcsdkEventReceiver.onZCLoginCancel("取消登录");
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Util.getActivityList().remove(this);
    }
}
