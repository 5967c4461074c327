/*
 * Real-name screen. Submit sends the trimmed name and ID number. On success the cached user is
 * marked verified, and the sub-account screen replaces this one. Errors are toasted and the screen
 * stays open for another try.
 */
package com.ellelix.zcgamesdk.plugin.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ellelix.zcgamesdk.ZCProxy;
import com.ellelix.zcgamesdk.plugin.ZCSwitchSubaccountActivity;
import com.ellelix.zcgamesdk.plugin.api.PluginApi;
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository;
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;

/**
 * The real-name check: name and ID number go to the server, then the sub-accounts.
 */
public class ZCLoginAuthActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.getActivityList().add(this);
        setRequestedOrientation(ZCProxy.getRequestedOrientation());
        setContentView(Util.getIdByName("layout", "zc_login_auth_activity"));
        final TextView name = findViewById(Util.getIdByName("id", "zc_auth_name"));
        final TextView idCard = findViewById(Util.getIdByName("id", "zc_auth_id_card"));
        // Nothing is checked before sending, so empty fields reach the server as empty strings.
        findViewById(Util.getIdByName("id", "zc_auth_submit")).setOnClickListener(v -> LoginRepository.INSTANCE.anyCallback(this,
                PluginApi.service().verifyRealname(name.getText().toString().trim(), idCard.getText().toString().trim()), new ResultCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // Setting this to 1 makes a later goNext in the same session skip this
                        // screen.
                        UserInfo.getInstance().setIs_verify_realname(1);
                        startActivity(new Intent(ZCLoginAuthActivity.this, ZCSwitchSubaccountActivity.class));
                        // finish leads to onDestroy, which takes this screen out of the activity
                        // list.
                        finish();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Util.getActivityList().remove(this);
    }
}
