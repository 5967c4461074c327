/*
 * Password reset screen. The code button sends an SMS code request once the phone number passes
 * its check. Submit checks the phone, the code and a password of at least six characters, then
 * sends the reset with the password MD5-hashed. On success it returns RESULT_OK with the server's
 * username as the "account" extra and closes. While open it sits in the SDK activity list, so
 * ZCProxy.onZCDestroy and goNext close it too.
 */
package com.ellelix.zcgamesdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.ellelix.zcgamesdk.ZCProxy;
import com.ellelix.zcgamesdk.plugin.api.PluginApi;
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository;
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack;
import com.ellelix.zcgamesdk.util.MD5Util;
import com.ellelix.zcgamesdk.util.ToastView;
import com.ellelix.zcgamesdk.util.Util;

import java.util.Map;

/**
 * Resets the password of the account bound to a phone, and returns that account as "account".
 */
public class ZCForgetPwdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.getActivityList().add(this);
        setRequestedOrientation(ZCProxy.getRequestedOrientation());
        setContentView(Util.getIdByName("layout", "zc_forget_pwd_activity"));
        final TextView phone = findViewById(Util.getIdByName("id", "zc_forget_phone"));
        final TextView code = findViewById(Util.getIdByName("id", "zc_forget_code"));
        final TextView password = findViewById(Util.getIdByName("id", "zc_forget_password"));
        findViewById(Util.getIdByName("id", "zc_forget_get_code")).setOnClickListener(v -> {
            if (!Util.checkMobile(phone.getText().toString())) {
                ToastView.makeText(this, "请输入正确的手机号");
                return;
            }
            // The type "2" is sent as given. With no onFailure override, anyCallback shows server
            // and network errors as a toast.
            LoginRepository.INSTANCE.anyCallback(this, PluginApi.service().smsCode(phone.getText().toString(), "2"), new ResultCallBack<Object>() {
                @Override
                public void onSuccess(Object result) {
                    ToastView.toastInfo(ZCForgetPwdActivity.this, "验证码已发送");
                }
            });
        });
        findViewById(Util.getIdByName("id", "zc_forget_submit")).setOnClickListener(v -> {
            if (!Util.checkMobile(phone.getText().toString())) {
                ToastView.makeText(this, "请输入正确的手机号");
            } else if (TextUtils.isEmpty(code.getText())) {
                ToastView.toastInfo(this, "请输入验证码");
            } else if (password.getText().length() < 6) {
                ToastView.toastInfo(this, "请输入6-20位登录密码");
            } else {
                LoginRepository.INSTANCE.anyCallback(this, PluginApi.service().resetPassword(phone.getText().toString(),
                        code.getText().toString(), MD5Util.MD5(password.getText().toString())), new ResultCallBack<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        // If the reply has no username, get returns null and the extra is null.
                        setResult(RESULT_OK, new Intent().putExtra("account", result.get("username")));
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Util.getActivityList().remove(this);
    }
}
