/*
 * Lists the sub-accounts fetched from the server. Tapping one reports it to the game as the login
 * result and closes every SDK screen, this one included.
 */
package com.ellelix.zcgamesdk.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ellelix.zcgamesdk.ZCProxy;
import com.ellelix.zcgamesdk.model.SubAccount;
import com.ellelix.zcgamesdk.plugin.api.PluginApi;
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository;
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack;
import com.ellelix.zcgamesdk.util.Util;

import java.util.List;

/**
 * The player's sub-accounts; picking one ends the login.
 */
public class ZCSwitchSubaccountActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.getActivityList().add(this);
        setRequestedOrientation(ZCProxy.getRequestedOrientation());
        final ListView list = new ListView(this);
        setContentView(list);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The receiver is used without a null check, so ZCProxy.init must have run first.
            ZCProxy.zcsdkEventReceiver.onZCLoginSuccess((SubAccount) parent.getItemAtPosition(position));
            for (Activity activity : Util.getActivityList()) {
                activity.finish();
            }
        });
        // The list stays empty until the reply arrives. A failure is only toasted, and the list
        // then stays empty.
        LoginRepository.INSTANCE.anyCallback(this, PluginApi.service().getSubAccounts(), new ResultCallBack<List<SubAccount>>() {
            @Override
            public void onSuccess(List<SubAccount> subAccounts) {
                // Each row shows SubAccount.toString, which is the name.
                list.setAdapter(new ArrayAdapter<>(ZCSwitchSubaccountActivity.this, android.R.layout.simple_list_item_1, subAccounts));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Util.getActivityList().remove(this);
    }
}
