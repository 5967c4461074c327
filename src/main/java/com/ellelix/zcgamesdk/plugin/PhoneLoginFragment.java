/*
 * Signs a user in, or registers them, with a phone number and an SMS code. getRecode requests a
 * code and, on success, starts a countdown that keeps the resend link disabled. loginOrRegister
 * sends the number and code and stores the returned token. When act_type is 1 it also writes a
 * LoggedUser on the disk-I/O executor, then getUserInfo loads the profile, picks the next activity
 * and finishes the activities in Util's list. The fields mobile, code, userid and authToken carry
 * values from one callback to the next.
 */
package com.ellelix.zcgamesdk.plugin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ellelix.zcgamesdk.ZCProxy;
import com.ellelix.zcgamesdk.model.ConfigBean;
import com.ellelix.zcgamesdk.plugin.api.PluginApi;
import com.ellelix.zcgamesdk.plugin.api.repository.LoginRepository;
import com.ellelix.zcgamesdk.plugin.minterface.ResultCallBack;
import com.ellelix.zcgamesdk.plugin.model.TokenBean;
import com.ellelix.zcgamesdk.plugin.model.data.LoggedUser;
import com.ellelix.zcgamesdk.plugin.model.data.ZCSDKRepository;
import com.ellelix.zcgamesdk.plugin.module.login.ZCLoginAuthActivity;
import com.ellelix.zcgamesdk.plugin.util.PluginExecutors;
import com.ellelix.zcgamesdk.plugin.widget.ClearEditText;
import com.ellelix.zcgamesdk.util.AgentUtil;
import com.ellelix.zcgamesdk.util.ConfigUtil;
import com.ellelix.zcgamesdk.util.ToastView;
import com.ellelix.zcgamesdk.util.UserInfo;
import com.ellelix.zcgamesdk.util.Util;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import retrofit2.Call;

public class PhoneLoginFragment extends LoginFragment {

    private ClearEditText zc_phone_account;

    private ClearEditText zc_phone_recode_text;

    private TextView zc_phone_get_recode;

    /**
     * Set only in the timer's onFinish and read by onResume.
     */
    private boolean timerIsFinish;

    private Button zc_register_or_login;

    private CountDownTimer timer;
    /**
     * The visible countdown value, starting at 60 and dropping by one on each tick.
     */
    private int secondsLeft;
    private String mobile;
    private String code;
    private ConfigUtil cfg;
    private String userid;
    private String authToken;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Util.getIdByName("layout", "zc_login_phone_fragment", Util.AgentType.NORMAL_AGENT), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (cfg == null) {
            cfg = ConfigUtil.ins(getActivity());
        }

        initView(view);
        // The click targets are found again by id here, not through the fields filled by initView.
        initListener(view);
        super.onViewCreated(view, savedInstanceState);
    }

    private void initListener(View view) {
        view.findViewById(Util.getIdByName("id", "zc_phone_get_recode")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRecode();
            }
        });
        view.findViewById(Util.getIdByName("id", "zc_register_or_login")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginOrRegister();
            }
        });
    }


    /**
     * The number is checked first and then the code, and each failure returns after a toast. The
     * mobile number is not trimmed here, although getRecode trims it.
     */
    private void loginOrRegister() {
        mobile = zc_phone_account.getText().toString();
        if (!Util.checkMobile(mobile)) {
            ToastView.makeText(getActivity(), "请输入正确的手机号码");
            return;
        }
        code = zc_phone_recode_text.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastView.toastInfo(getActivity(), "请输入验证码");
            return;
        }
        // The button stays disabled until a failure, a result that is not a token, or the end of
        // getUserInfo.
        zc_register_or_login.setEnabled(false);
        Call call = PluginApi.service().mobileRegLogin(mobile, code);
        manageCall(call);

        LoginRepository.INSTANCE.anyCallbackNeedError(getActivity(), call, new ResultCallBack<Object>() {

            @Override
            public void onFailure(String errorMsg) {
                ToastView.makeText(getActivity(), errorMsg);
                LoginRepository.INSTANCE.closeDialog();
                zc_register_or_login.setEnabled(true);
            }

            @Override
            public void onSuccess(Object result) {

                if (result instanceof TokenBean) {
                    String token_type = ((TokenBean) result).getToken_type();
                    String token = ((TokenBean) result).getToken();
                    int act_type = ((TokenBean) result).getAct_type();
                    userid = ((TokenBean) result).getId();
                    authToken = token_type + " " + token;
                    // The SMS code is stored where a password goes, next to the mobile number,
                    // token and id.
                    UserInfo.setUserInfo(cfg, mobile, code, authToken, userid);
                    // A LoggedUser is recorded only when act_type is 1. Other values skip the
                    // insert but still go on to getUserInfo.
                    if (act_type==1){
                        PluginExecutors.INSTANCE.runOnDiskIo(new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                ZCSDKRepository.insertLoggedUser(new LoggedUser(mobile, code, userid, ZCProxy.mGameId, Util.getAppName()));
                                return Unit.INSTANCE;
                            }
                        });
                    }

                    getUserInfo();
                } else {
                    // A response that is not a TokenBean only re-enables the button, with no
                    // toast.
                    zc_register_or_login.setEnabled(true);

                }
            }
        });
    }

    private void getUserInfo() {

        Call userinfo = PluginApi.service().getUserinfo();
        manageCall(userinfo);
        LoginRepository.INSTANCE.anyCallbackNeedError(getActivity(), userinfo, new ResultCallBack<Object>() {


            @Override
            public void onComplete() {
                zc_register_or_login.setEnabled(true);
            }

            @Override
            public void onFailure(String errorMsg) {
                super.onFailure(errorMsg);
                // On failure the stored account, code, token and id are cleared to empty strings.
                UserInfo.setUserInfo(cfg, "", "", "", "");
                ToastView.makeText(getActivity(), errorMsg);
            }

            @Override
            public void onSuccess(Object result) {

                if (result instanceof UserInfo) {
                    UserInfo.getInstance().setUserinfo((UserInfo) result);
                    UserInfo.getInstance().setFirst(false);
                    UserInfo.setUserInfo(cfg, authToken, userid);
                    // ZCSwitchSubaccountActivity is opened when either real-name flag equals 1;
                    // otherwise ZCLoginAuthActivity is opened.
                    if (ConfigBean.getInstance().getVerify_realname_model()==1||UserInfo.getInstance().getIs_verify_realname()==1){
                        startActivity(new Intent(getActivity(),ZCSwitchSubaccountActivity.class));
                    }else {
                        startActivity(new Intent(getActivity(),ZCLoginAuthActivity.class));
                    }
                    for (int i = 0; i < Util.getActivityList().size(); i++) {
                        Util.getActivityList().get(i).finish();
                    }
                }
            }
        });
    }


    /**
     * The link is disabled during the request, re-enabled on failure, and kept disabled by the
     * countdown on success.
     */
    private void getRecode() {
        String phone = zc_phone_account.getText().toString().trim();
        if (!Util.checkMobile(phone)) {
            ToastView.makeText(getActivity(), "请输入正确的手机号");
            return;
        }
        zc_phone_get_recode.setEnabled(false);
        Call call = PluginApi.service().smsCode(phone, "4");
        manageCall(call);

        LoginRepository.INSTANCE.anyCallbackNeedError(getActivity(), call, new ResultCallBack<Object>() {

            @Override
            public void onFailure(String errorMsg) {
                ToastView.makeText(getActivity(), errorMsg);
                zc_phone_get_recode.setEnabled(true);
            }

            @Override
            public void onSuccess(Object result) {
                startTimer();
            }
        });
    }

    private void startTimer() {
        zc_phone_get_recode.setEnabled(false);
        secondsLeft = 60;
        // The timer runs 62 s with 1 s ticks, while the label counts secondsLeft, not
        // millisUntilFinished. Ticks 1 to 60 show 60 down to 1, and the next tick, with
        // secondsLeft at 0, re-enables the link; the extra 2 s leave room for that tick.
        timer = new CountDownTimer(62 * 1000, 1000) {

            @Override
            public void onFinish() {
                Log.d("DevTag", "Timer is finish..");
                timerIsFinish = true;
            }

            @Override
            public void onTick(long millisUntilFinished) {

                //计数过程:直接循环每次都读取secondsLeft值就OK:
                if (secondsLeft > 0) {
                    zc_phone_get_recode.setText("重新获取 " + secondsLeft + "s");
                    zc_phone_get_recode.setTextColor(Color.parseColor("#666666"));
                    secondsLeft--;
                } else {//计数完成执行方法
                    zc_phone_get_recode.setEnabled(true);
                    zc_phone_get_recode.setText("重新获取");
                    // The colour of the re-enabled link depends on AgentUtil.getSDK_Tmpl(): values
                    // above 1 get one colour, and the rest get the other.
                    if (AgentUtil.getSDK_Tmpl() > 1) {
                        zc_phone_get_recode.setTextColor(Color.parseColor("#499bf8"));
                    } else {
                        zc_phone_get_recode.setTextColor(Color.parseColor("#00af66"));
                    }
                    // A cancelled timer does not call onFinish, so on this path timerIsFinish
                    // stays false.
                    stopTimer();
                }
            }
        };
        timer.start();
    }

    /**
     * 停止计数任务
     */
    private void stopTimer() {

        // The null check lets this run again after the timer has already been cancelled and
        // cleared, as onDestroyView does.
        if (null != timer) {
            // Cancel this countdown.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the timer only if it ran out while secondsLeft was still above zero.
        if (timerIsFinish && secondsLeft != 0) {
            timer.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks once the view is destroyed, because onTick writes to
        // zc_phone_get_recode.
        stopTimer();
    }

    private void initView(View view) {
        zc_phone_account = view.findViewById(Util.getIdByName("id", "zc_phone_account"));
        zc_phone_recode_text = view.findViewById(Util.getIdByName("id", "zc_phone_recode_text"));
        zc_phone_get_recode = view.findViewById(Util.getIdByName("id", "zc_phone_get_recode"));
        zc_register_or_login = view.findViewById(Util.getIdByName("id", "zc_register_or_login"));

    }


}
