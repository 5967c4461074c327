/*
 * Registers a new username account: the user types or fetches a random name, enters a password
 * twice, and a valid form sends the MD5 digests of both passwords to the register call. On success
 * the token and credentials are stored through UserInfo, a LoggedUser is written on the disk-I/O
 * executor, and a user-info request follows that reads the userId and authToken fields set by the
 * first callback. When that request returns a UserInfo, the fragment saves an account screenshot,
 * opens the next screen and finishes the activities in Util's list. The register button is
 * disabled from a valid tap until a failure or the user-info request completes.
 */
package com.ellelix.zcgamesdk.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.zcgamesdk.ZCProxy;
import com.ellelix.zcgamesdk.model.ConfigBean;
import com.ellelix.zcgamesdk.plugin.api.PluginApi;
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository;
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack;
import com.ellelix.zcgamesdk.plugin.model.RandomUsernameBean;
import com.ellelix.zcgamesdk.plugin.model.TokenBean;
import com.ellelix.zcgamesdk.plugin.model.data.LoggedUser;
import com.ellelix.zcgamesdk.plugin.model.data.ZCSDKRepository;
import com.ellelix.zcgamesdk.plugin.module.login.ZCLoginAuthActivity;
import com.ellelix.zcgamesdk.plugin.util.AccountScreenshot;
import com.ellelix.zcgamesdk.plugin.util.PluginExecutors;
import com.ellelix.zcgamesdk.plugin.widget.ClearEditText;
import com.ellelix.zcgamesdk.util.ConfigUtil;
import com.ellelix.zcgamesdk.util.MD5Util;
import com.ellelix.zcgamesdk.util.ToastView;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Call;

public class FastLoginFragment extends LoginFragment {

    private TextView zc_username_random;
    private ClearEditText zc_username_regist_account, zc_login_password1, zc_login_password2;
    private ImageView login_see_password1, login_see_password2;
    private Button zc_register_btn;
    /**
     * Visibility state of each password field's eye toggle; false means the text is masked.
     */
    private boolean isSee1 = false;
    private boolean isSee2 = false;
    /**
     * Created once in onViewCreated and used by every UserInfo.setUserInfo call in this class.
     */
    private ConfigUtil cfg;
    /**
     * Holds "token_type token" from the register response so getUserInfo can store it once the
     * user data arrives.
     */
    private String authToken;
    private String userId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout is found by name through Util.getIdByName, not through a generated R
        // constant.
        return inflater.inflate(Util.getIdByName("layout", "zc_login_fast_fragment", Util.AgentType.NORMAL_AGENT), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (cfg == null) {
            cfg = ConfigUtil.ins(getActivity());
        }
        // initView must run before initListener, because the listeners dereference the view fields
        // it fills in.
        initView(view);
        initListener();
        super.onViewCreated(view, savedInstanceState);
    }

    private void initListener() {
        zc_username_random.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                randomAccount();
            }
        });
        login_see_password1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSee1 = !isSee1;
                // Swaps the icon: sign_check_2 while the text is shown, sign_check_1 while it is
                // masked.
                login_see_password1.setImageResource(isSee1 ? Util.getIdByName("drawable", "sign_check_2") : Util.getIdByName("drawable", "sign_check_1"));
                setPasswordType(zc_login_password1, isSee1);
            }
        });

        login_see_password2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSee2 = !isSee2;
                login_see_password2.setImageResource(isSee2 ? Util.getIdByName("drawable", "sign_check_2") : Util.getIdByName("drawable", "sign_check_1"));
                setPasswordType(zc_login_password2, isSee2);
            }
        });
        zc_register_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // preRegister shows its own toast and returns false on bad input, so nothing is
                // sent in that case.
                if (preRegister()) {
                    // Disabled before the request so that another tap cannot start a second
                    // registration while this one is pending.
                    zc_register_btn.setEnabled(false);
                    // Copied into the superclass fields because the callbacks below read them
                    // later for UserInfo, LoggedUser and the account screenshot.
                    accountText = zc_username_regist_account.getText().toString();
                    passwordText = zc_login_password1.getText().toString();
                    // Each password field is hashed on its own, so the request carries both
                    // digests and not the typed text.
                    Call call = PluginApi.service().usernameRegister(accountText, MD5Util.MD5(passwordText), MD5Util.MD5(zc_login_password2.getText().toString()));
                    LoginRepository.INSTANCE.anyCallbackNeedError(getActivity(), call, new ResultCallBack<TokenBean>() {
                        @Override
                        public void onSuccess(TokenBean tokenBean) {
                            ToastView.toastInfo(getActivity(), "注册成功");
                            String id = tokenBean.getId();
                            String token_type = tokenBean.getToken_type();
                            String token = tokenBean.getToken();
                            userId = id;
                            // The type and the token are joined with one space; for example, type
                            // "Bearer" and token "abc" give "Bearer abc".
                            authToken = token_type + " " + token;
                            // Stores the account with the typed, unhashed password. The
                            // two-argument setUserInfo in getUserInfo later writes the token and
                            // id again.
                            UserInfo.setUserInfo(cfg, accountText, passwordText, token_type + " " + token, id);
                            // The database insert runs on the disk-I/O executor, off the callback
                            // thread; invoke returns Unit.INSTANCE to satisfy Kotlin's Function0.
                            PluginExecutors.INSTANCE.runOnDiskIo(new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    ZCSDKRepository.insertLoggedUser(new LoggedUser(accountText, passwordText, id, ZCProxy.mGameId, Util.getAppName()));
                                    return Unit.INSTANCE;

                                }
                            });
                            // The button stays disabled through this second request and is
                            // re-enabled in its onComplete.
                            getUserInfo();
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            // Closes the dialog held by LoginRepository and re-enables the button
                            // so the user can try again.
                            LoginRepository.INSTANCE.closeDialog();
                            zc_register_btn.setEnabled(true);
                        }

                    });
                }
            }
        });
        zc_login_password1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The eye icon is shown only while the field has text, so an empty field has no
                // toggle.
                if (s.length() == 0) {
                    login_see_password1.setVisibility(View.GONE);
                } else {
                    login_see_password1.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        zc_login_password2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    login_see_password2.setVisibility(View.GONE);
                } else {
                    login_see_password2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Fetches the profile for the just-registered account. The call goes through manageCall from
     * the superclass before it is handed to LoginRepository.
     */
    private void getUserInfo() {

        Call userinfo = PluginApi.service().getUserinfo();
        manageCall(userinfo);
        LoginRepository.INSTANCE.anyCallbackNeedError(getActivity(), userinfo, new ResultCallBack<Object>() {


            @Override
            public void onComplete() {
                zc_register_btn.setEnabled(true);
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                // Writes empty strings over the stored account, password, token and id, so a
                // failed profile fetch does not leave stored login data behind.
                UserInfo.setUserInfo(cfg, "", "", "", "");
                ToastView.makeText(getActivity(), errorMsg);
            }

            @Override
            public void onSuccess(Object result) {

                // Only a UserInfo result moves on; any other result type does nothing here.
                if (result instanceof UserInfo) {
                    UserInfo.getInstance().setUserinfo((UserInfo) result);
                    UserInfo.getInstance().setFirst(false);
                    // The two-argument overload stores the token and user id captured by the
                    // register callback.
                    UserInfo.setUserInfo(cfg, authToken, userId);
                    // Saves an image of the new account name and password through
                    // AccountScreenshot.
                    AccountScreenshot.INSTANCE.createAccountScreenshot(getActivity(),accountText,passwordText);
                    // ZCSwitchSubaccountActivity is opened when the config's verify_realname_model
                    // is 1 or the user's is_verify_realname is 1; otherwise ZCLoginAuthActivity is
                    // opened.
                    if (ConfigBean.getInstance().getVerify_realname_model()==1||UserInfo.getInstance().getIs_verify_realname()==1){
                        startActivity(new Intent(getActivity(),ZCSwitchSubaccountActivity.class));
                    }else {
                        startActivity(new Intent(getActivity(),ZCLoginAuthActivity.class));
                    }
                    // Calls finish on each activity in Util's list; the list size is read again on
                    // each pass.
                    for (int i = 0; i < Util.getActivityList().size(); i++) {
                        Util.getActivityList().get(i).finish();
                    }
                }
            }
        });
    }

    /**
     * Checks run in order, and the first failure shows its toast and returns false: any field
     * empty, then account shorter than 6 characters, then either password shorter than 6, then
     * passwords that differ. For example, the account "abc12" fails at the length check even if
     * the passwords do not match.
     */
    private boolean preRegister() {
        boolean flag = false;

        if (TextUtils.isEmpty(zc_username_regist_account.getText()) || TextUtils.isEmpty(
                zc_login_password1.getText()) || TextUtils.isEmpty(zc_login_password2.getText())) {
            ToastView.toastInfo(getActivity(), "账号密码不能为空");
        } else if (zc_username_regist_account.getText().length() < 6) {
            ToastView.toastInfo(getActivity(), "请输入6-18位用户名");
        } else if (zc_login_password1.getText().length() < 6 || zc_login_password2.getText().length() < 6) {
            ToastView.toastInfo(getActivity(), "请输入6-18位密码");
        } else if (!zc_login_password1.getText().toString().equals(zc_login_password2.getText().toString())) {
            ToastView.toastInfo(getActivity(), "密码不匹配");
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * HideReturnsTransformationMethod shows the characters as typed, while
     * PasswordTransformationMethod masks them.
     */
    private void setPasswordType(ClearEditText view, boolean isSee) {
        if (isSee) {
            view.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            view.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /**
     * Asks the server for a random username; this uses anyCallback, not the NeedError variant used
     * for register.
     */
    private void randomAccount() {

        Call naming = PluginApi.service().getRandomUsername();

        LoginRepository.INSTANCE.anyCallback(getActivity(), naming, new ResultCallBack<RandomUsernameBean>() {

            @Override
            public void onSuccess(RandomUsernameBean result) {
                super.onSuccess(result);
                // A null result leaves the field as it was. Otherwise the cursor moves to the end
                // of the new name, for example to position 8 for an 8-character name.
                if (result != null) {
                    zc_username_regist_account.setText(result.getUsername());
                    zc_username_regist_account.setSelection(result.getUsername().length());
                }
            }
        });
    }



    /**
     * Each widget id is looked up by name through Util.getIdByName.
     */
    private void initView(View view) {
        zc_username_random = view.findViewById(Util.getIdByName("id", "zc_username_random"));
        zc_username_regist_account = view.findViewById(Util.getIdByName("id", "zc_username_regist_account"));
        zc_login_password1 = view.findViewById(Util.getIdByName("id", "zc_login_password1"));
        zc_login_password2 = view.findViewById(Util.getIdByName("id", "zc_login_password2"));
        login_see_password1 = view.findViewById(Util.getIdByName("id", "login_see_password1"));
        login_see_password2 = view.findViewById(Util.getIdByName("id", "login_see_password2"));
        zc_register_btn = view.findViewById(Util.getIdByName("id", "zc_register_btn"));
    }

}
