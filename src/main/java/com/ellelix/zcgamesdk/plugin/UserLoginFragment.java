/*
 * Runs the account-and-password login screen: it reads the typed credentials, checks them, and
 * sends a login request with the password MD5-hashed. A token reply is saved to disk and config,
 * and then a second request fetches the user's profile before the host activity moves on. The
 * fields accountText and passwordText come from the parent class and are shared by preLogin, the
 * success handler and the forgot-password result. loggedUsers decides whether the saved-accounts
 * arrow is shown; it is loaded before the views are set up and loaded again after a successful
 * login.
 */
package com.ellelix.zcgamesdk.plugin;

import android.app.Activity;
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

import com.ellelix.zcgamesdk.ZCProxy;
import com.ellelix.zcgamesdk.plugin.api.PluginApi;
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository;
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack;
import com.ellelix.zcgamesdk.plugin.model.TokenBean;
import com.ellelix.zcgamesdk.plugin.model.data.LoggedUser;
import com.ellelix.zcgamesdk.plugin.model.data.ZCSDKRepository;
import com.ellelix.zcgamesdk.plugin.util.PluginExecutors;
import com.ellelix.zcgamesdk.plugin.widget.ClearEditText;
import com.ellelix.zcgamesdk.util.ConfigUtil;
import com.ellelix.zcgamesdk.util.MD5Util;
import com.ellelix.zcgamesdk.util.ToastView;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Call;

/**
 * Overrides the LoginFragment hooks preLogin, onLoginSuccess, onLoginFailure, setAccountText,
 * setPasswordText and setShowViewDown, so the parent or the host activity can drive this screen
 * through them.
 */
public class UserLoginFragment extends LoginFragment {
    private ClearEditText zc_login_account;
    private ClearEditText zc_login_pwd;
    private View zc_login_btn;
    private View zc_login_layout;
    private Button auto_login_switchaccount;
    /**
     * Set in initView by casting getActivity(), so this fragment must be hosted by a
     * ZCLoginActivity or that cast throws.
     */
    private ZCLoginActivity activity;
    /**
     * Created once in onViewCreated and then passed to every UserInfo.setUserInfo call that stores
     * or clears credentials.
     */
    private ConfigUtil cfg;
    private LoggedUser currentAccount;
    private List<LoggedUser> loggedUsers;
    /**
     * Set true by preLogin and set back to false by the failure paths and by a successful profile
     * fetch.
     */
    private boolean isAutoLogin = false;
    private boolean isGetUserinfo = false;
    private boolean isPause = false;
    private boolean isPwdLogin = true;
    private View login_forget_password;
    private ImageView show_recycler_view, login_see_password;
    /**
     * Whether the saved-accounts dropdown is open; the arrow click flips it.
     */
    private boolean isShow = false;
    private boolean isSee = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The layout id is looked up by resource name at runtime through Util.getIdByName, not
        // through a generated R constant.
        return inflater.inflate(Util.getIdByName("layout", "zc_login_user_fragment", Util.AgentType.NORMAL_AGENT), container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        // Must run before initView, because initView calls loggedUsers.size() to decide whether
        // the dropdown arrow is shown.
        loggedUsers = ZCSDKRepository.queryLoggedUsers();

        initView(view);
        initListener();

        // The null check keeps one ConfigUtil if the view is created again while the fragment
        // instance survives.
        if (cfg == null) {
            cfg = ConfigUtil.ins(activity);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    private void initListener() {


        zc_login_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The show-password eye icon appears only while the password field holds text.
                if (s.length() != 0 && !s.equals("")) {
                    login_see_password.setVisibility(View.VISIBLE);
                } else {
                    login_see_password.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        zc_login_account.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the account field closes the dropdown and resets the arrow icon, but
                // it leaves isShow unchanged.
                activity.showRecyclerView(false);
                show_recycler_view.setImageResource(Util.getIdByName("drawable", "sign_down"));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        zc_login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPwdLogin) {
                    login();
                }
            }
        });

        show_recycler_view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isShow = !isShow;
                show_recycler_view.setImageResource(isShow ? Util.getIdByName("drawable", "sign_down_1") : Util.getIdByName("drawable", "sign_down"));
                // The list height is set before the list is shown, so it opens at the new size.
                activity.setRecyclerHeight();
                activity.showRecyclerView(isShow);

            }
        });

        login_see_password.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isSee = !isSee;
                login_see_password.setImageResource(isSee ? Util.getIdByName("drawable", "sign_check_2") : Util.getIdByName("drawable", "sign_check_1"));
                setPasswordType(isSee);
            }
        });

        login_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ZCForgetPwdActivity.class);
                // Request code 33 is matched in onActivityResult to pick up the account chosen on
                // the forgot-password screen.
                startActivityForResult(intent, 33);
            }
        });
    }

    /**
     * true shows the password as plain text (HideReturnsTransformationMethod); false masks it with
     * dots.
     */
    private void setPasswordType(boolean isSee) {
        if (isSee) {
            zc_login_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            zc_login_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }


    private void login() {
        // preLogin validates the input and disables the button; when it returns false, no request
        // is made.
        if (preLogin()) {
            // Only the MD5 hash of the password is sent; the unhashed, trimmed passwordText stays
            // local for LoggedUser and UserInfo.
            Call call = PluginApi.service().login(accountText, MD5Util.MD5(passwordText));
            manageCall(call);
            // The callback sends the outcome on to onLoginFailure or onLoginSuccess, so both paths
            // share the same cleanup.
            LoginRepository.INSTANCE.anyCallbackNeedError(activity, call, false, new ResultCallBack<Object>() {
                @Override
                public void onFailure(String errorMessage) {
                    onLoginFailure(errorMessage);
                }

                @Override
                public void onSuccess(Object result) {
                    onLoginSuccess(result);
                }
            });
        }


    }


    private void initView(View view) {
        zc_login_account = view.findViewById(Util.getIdByName("id", "zc_login_account"));
        zc_login_pwd = view.findViewById(Util.getIdByName("id", "zc_login_pwd"));
        zc_login_btn = view.findViewById(Util.getIdByName("id", "zc_login_btn"));
        zc_login_layout = view.findViewById(Util.getIdByName("id", "zc_login_layout"));
        auto_login_switchaccount = view.findViewById(Util.getIdByName("id", "auto_login_switchaccount"));
        show_recycler_view = view.findViewById(Util.getIdByName("id", "show_recycler_view"));
        login_see_password = view.findViewById(Util.getIdByName("id", "login_see_password"));
        login_forget_password = view.findViewById(Util.getIdByName("id", "login_forget_password"));
        activity = (ZCLoginActivity) getActivity();
        // With no saved accounts there is nothing to pick, so the dropdown arrow is hidden.
        if (loggedUsers.size() == 0) {
            show_recycler_view.setVisibility(View.GONE);
        }
        if (zc_login_pwd.getText().toString().equals("")){
            login_see_password.setVisibility(View.GONE);
        }

    }

    @Override
    public void setShowViewDown() {
        show_recycler_view.setImageResource(Util.getIdByName("drawable", "sign_down"));

    }

    @Override
    public void setAccountText(String accountText) {
        // Calling super first keeps the parent's accountText in step with the field. Moving the
        // cursor to the end calls accountText.length(), so a null argument throws.
        super.setAccountText(accountText);
        zc_login_account.setText(accountText);
        zc_login_account.setSelection(accountText.length());
    }

    @Override
    public void setPasswordText(String passwordText) {
        super.setPasswordText(passwordText);
        zc_login_pwd.setText(passwordText);
        zc_login_pwd.setSelection(passwordText.length());
    }

    /**
     * Undoes what preLogin and the request changed: it shows the form again, closes the dialog,
     * re-enables the button, shows the error, and notifies the SDK event receiver if one is
     * registered.
     */
    @Override
    public void onLoginFailure(String errorMessage) {
        isAutoLogin = false;
        zc_login_layout.setVisibility(View.VISIBLE);
        LoginRepository.INSTANCE.closeDialog();
        zc_login_btn.setClickable(true);
        ToastView.makeText(activity, errorMessage);
        if (ZCProxy.zcsdkEventReceiver != null) {
            ZCProxy.zcsdkEventReceiver.onZCLoginFailed(errorMessage);
        }
    }

    /**
     * These keep the login reply's values until the profile callback stores them again with
     * UserInfo.setUserInfo.
     */
    String token, userid, token_type;
    String authToken;

    @Override
    public void onLoginSuccess(Object result) {

        UserInfo.getInstance().setFirst(false);
        // A reply that is not a TokenBean only resets the button and the dialog; no toast or
        // failure event is raised.
        if (result instanceof TokenBean) {
            userid = ((TokenBean) result).getId();
            token_type = ((TokenBean) result).getToken_type();
            token = ((TokenBean) result).getToken();
            // For example, token_type "Bearer" and token "abc" give "Bearer abc".
            authToken = token_type + " " + token;
            currentAccount = new LoggedUser(accountText, passwordText, userid, ZCProxy.mGameId, Util.getAppName());
            // The insert runs on the disk-IO executor and is not awaited, so getUserinfo can start
            // before the row exists.
            PluginExecutors.INSTANCE.runOnDiskIo(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ZCSDKRepository.insertLoggedUser(currentAccount);
                    return Unit.INSTANCE;
                }
            });
            // The credentials are stored before the profile request; if that request fails, its
            // failure handler overwrites them with empty strings.
            UserInfo.setUserInfo(cfg, accountText, passwordText, authToken, userid);
            getUserinfo();
        } else {
            isAutoLogin = false;
            LoginRepository.INSTANCE.closeDialog();
            zc_login_btn.setClickable(true);

        }


    }

    private void getUserinfo() {
        Call call = PluginApi.service().getUserinfo();
        manageCall(call);
        LoginRepository.INSTANCE.anyCallbackNeedError(call, new ResultCallBack<Object>() {
            @Override
            public void onComplete() {
                // The button is re-enabled here rather than in onSuccess or onFailure.
                zc_login_btn.setClickable(true);
            }

            @Override
            public void onFailure(String errorMessage) {
                isAutoLogin = false;
                ToastView.makeText(activity, errorMessage);
                UserInfo.setUserInfo(cfg, "", "", "", "");
                if (ZCProxy.zcsdkEventReceiver != null) {
                    ZCProxy.zcsdkEventReceiver.onZCLoginFailed(errorMessage);
                }
            }

            @Override
            public void onSuccess(Object result) {
                // A result of any other type is ignored, so isGetUserinfo stays false and the
                // activity is not told to go on.
                if (result instanceof UserInfo) {
                    isGetUserinfo = true;
                    isAutoLogin = false;
                    UserInfo.getInstance().setFirst(false);
                    UserInfo.getInstance().setUserinfo((UserInfo) result);

                    UserInfo.setUserInfo(cfg, authToken, userid);
                    // Passes the inherited isAutoTimerOut flag to the activity together with the
                    // now-true isGetUserinfo.
                    activity.goNext(isAutoTimerOut, isGetUserinfo);
                    // Reloads the saved accounts so the arrow can appear once the account saved
                    // above is in the list.
                    checkRecycler();
                }
            }
        });

    }

    private void checkRecycler() {

        PluginExecutors.INSTANCE.runOnDiskIo(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The query runs on the disk-IO thread and reassigns loggedUsers, which the posted
                // runnable reads afterwards.
                loggedUsers = ZCSDKRepository.queryLoggedUsers();
                // Views change on their own thread only.
                show_recycler_view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loggedUsers.size() == 0) {
                            show_recycler_view.setVisibility(View.GONE);
                        } else {
                            show_recycler_view.setVisibility(View.VISIBLE);
                        }
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }


    @Override
    public boolean preLogin() {
        boolean isCanLogin = false;
        // This is set even when validation fails, and only a login or profile callback clears it
        // again.
        isAutoLogin = true;
        accountText = zc_login_account.getText().toString().trim();
        passwordText = zc_login_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(accountText)) {
            ToastView.toastInfo(getActivity(), "请输入用户名");
        } else if (TextUtils.isEmpty(passwordText) || passwordText.length() < 6) {
            ToastView.toastInfo(getActivity(), "请输入6-20位登录密码");
        } else {
            // The button stays disabled until a failure handler or the profile request's
            // onComplete makes it clickable again, which blocks repeated taps.
            zc_login_btn.setClickable(false);
            isCanLogin = true;
        }

        return isCanLogin;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 33: returning from the forgot-password screen
        if ((requestCode == 33) && (resultCode == Activity.RESULT_OK)) {
            if (data != null) {
                // accountText is replaced whenever the result carries data, even with an empty or
                // missing extra, but the field is only filled when the value is not empty.
                accountText = data.getStringExtra("account");
                if (!TextUtils.isEmpty(accountText)) {
                    setAccountText(accountText);
                }
            }
        }

    }

}
