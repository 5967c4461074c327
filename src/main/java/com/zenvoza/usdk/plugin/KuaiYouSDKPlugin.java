/*
 * Adapts the ZCProxy game SDK to the AbsSDKPlugin bridge by forwarding lifecycle, login, payment,
 * role reporting and exit calls to ZCProxy and turning its callbacks into the bridge's notify
 * calls. Init starts from onCreate once, or from a login that arrives first, and isInited with
 * isLoginWaiting lets such an early login start from the init-success callback. A login success is
 * confirmed by token verification on a worker thread before the bridge user is set. Role and
 * server fields saved by onSubmitGameInfo are reused in each PayInfo.
 */
package com.zenvoza.usdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.zenvoza.usdk.api.GameInfo;
import com.zenvoza.usdk.api.IExitGameListener;
import com.zenvoza.usdk.api.PayParams;
import com.zenvoza.usdk.api.UserInfo;
import com.zenvoza.usdk.bridge.AbsSDKPlugin;
import com.ellelix.zcgamesdk.ZCProxy;
import com.ellelix.zcgamesdk.minterface.ZCSDKEventReceiver;
import com.ellelix.zcgamesdk.model.GameRoleInfo;
import com.ellelix.zcgamesdk.model.PayInfo;
import com.ellelix.zcgamesdk.model.SubAccount;
import com.ellelix.zcgamesdk.util.ConfigUtil;
import com.ellelix.zcgamesdk.util.SPUtil;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class KuaiYouSDKPlugin extends AbsSDKPlugin implements ActivityCompat.OnRequestPermissionsResultCallback {
	private String appid = "";
	private String appkey = "";
	private String mOrientation;
	/**
	 * Set only in onZCInitSuccess; it decides whether login starts at once and whether resume and
	 * pause reach ZCProxy.
	 */
	private boolean isInited;
	/**
	 * Keeps repeated onCreate calls from starting init again.
	 */
	private boolean isOnCreated;
	/**
	 * Marks a login requested before init succeeded; cleared as soon as that deferred login is
	 * started.
	 */
	private boolean isLoginWaiting;
	/**
	 * These role fields hold null until onSubmitGameInfo runs, then hold "" in place of empty
	 * values.
	 */
	private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String roleLevel;

	
	public KuaiYouSDKPlugin(Context context) {
		super(context);
	}
	
	@Override
	public void onCreate(Activity act) {
		super.onCreate(act);

		if (!isOnCreated) {
			isOnCreated = true;
			doSDKInit(act);
		}
	}

	
	@Override
	public void login(final Activity act) {
		if(isInited) {
			ZCProxy.startLogin(act);
		} else {
			isLoginWaiting = true;
			doSDKInit(act);
		}
	}
	
	private void doSDKInit(final Activity act) {
    	// The SDK params are parsed as JSON needing appid and appkey; a JSONException is only
    	// printed, the fields keep earlier values and init still runs.
    	String params = getSDKParams();
    	try {
			JSONObject jo = new JSONObject(params);
			appid = jo.getString("appid");
			appkey = jo.getString("appkey");
			mOrientation =jo.optString("orientation");
		} catch (JSONException e) {
			e.printStackTrace();
		}

    	// "" follows the game's orientation, "1" is landscape (1), anything else portrait (0)
    	int orientation=0;
		// optString gives "" for a missing key, so no "orientation" follows getOrientation(),
		// while a null mOrientation from a failed parse falls through to 0.
		if("".equals(mOrientation)){
			orientation=getOrientation();
		}else if("1".equals(mOrientation)){
			orientation=1;
		}
		ZCProxy.init(act, appid , appkey, orientation,new ZCSDKEventReceiver() {
			@Override
			public void onZCInitSuccess() {
				Log.i("cgxsdk","初始化成功");
				SPUtil.setIsFirstGuide(ConfigUtil.ins(ZCProxy.activity), false);
				// isInited is set before the waiting login is drained, so a login() arriving now
				// goes straight to startLogin.
				isInited = true;
			 	// Login starts here once for a login() that came before init had finished.
			 	if (isLoginWaiting) {
			 		isLoginWaiting = false;
			 		ZCProxy.startLogin(act);
			 	}
			}
			@Override
			public void onZCInitFailed(String s) {
				Log.i("cgxsdk","初始化失败--->"+s);
			}
			@Override
			public void onZCLoginSuccess(SubAccount subAccount) {
				Log.i("cgxsdk","登录成功:"+subAccount.getId()+","+subAccount.getName());
				// The SDK account id alone is not reported as a login; the bridge hears of success
				// only after tokenCheck verifies it.
				tokenCheck(subAccount.getId());
			}
			@Override
			public void onZCLoginFailed(String s) {
				AbsSDKPlugin.notifyLoginFailed("登录失败:"+s);
			}
			@Override
			public void onZCLoginCancel(String s) {
				Log.i("cgxsdk","取消登录");
			}
			@Override
			public void onZCLogoutSuccess() {
				Log.i("cgxsdk","退出登录");
				// A logout restarts the app instead of returning to a login screen.
				restartApp(mContext);
			}
			@Override
			public void onZCPaySuccess() {
				AbsSDKPlugin.notifyPaySuccess();
			}
			@Override
			public void onZCPayFailed(String s) {
				AbsSDKPlugin.notifyPayFailed("支付失败"+s);
			}
			@Override
			public void onZCPayCancel() {	
				AbsSDKPlugin.notifyPayCancel();
			}
			@Override
			public void onZCSDKExit() {

				// Activities are finished first, then the process is killed.
				AbsSDKPlugin.finishAllActivitys();
				AbsSDKPlugin.killProcess();
			}		
		});
	}
	
	private void tokenCheck(final String id) {
		// Verification runs on a new thread, so the notify calls below are made from that worker
		// thread.
		new Thread(new Runnable() {
			
			
			@Override
			public void run() {
				try {
					final String uniqueId = AbsSDKPlugin.createUSDKUserId(id);
					final Hashtable<String, Object> params = new Hashtable<String, Object>();
					final TokenVerifyResponse tokenVerifyResp = tokenVerify(AbsSDKPlugin.getCurrentActivity(), uniqueId, params);
					if(tokenVerifyResp != null) {
						if(tokenVerifyResp.isSuccess()) {
							final UserInfo user;
							// A non-empty uSdkUniqueKey from the verify response wins over the
							// locally built id; only an empty one falls back to uniqueId.
							if (TextUtils.isEmpty(tokenVerifyResp.uSdkUniqueKey)) {
								user = new UserInfo(uniqueId, tokenVerifyResp.uSdkToken);
							} else {
								user = new UserInfo(tokenVerifyResp.uSdkUniqueKey, tokenVerifyResp.uSdkToken);
							}
							setCurrentUser(user);
							AbsSDKPlugin.notifyLoginSuccess(user);	
						} else {
							AbsSDKPlugin.notifyLoginFailed(tokenVerifyResp.getRespMsg());
						}
					} else {
						AbsSDKPlugin.notifyLoginFailed("登录失败.");
					}
				} catch(Exception e) {
					e.printStackTrace();
					AbsSDKPlugin.notifyLoginFailed("登录失败.");
				}
			}
		}).start();
	}
	
	@Override
	public void onApplicationCreate(Application app) {
		// The SDK is attached to the plugin's stored context, not to the Application passed in.
		ZCProxy.attachBaseContext(mContext);
	}
	
	@Override
	public void pay(final Activity act, final PayParams payParams) {
		String payData = payParams.getServerPayData();
		
		try {
	        // Each of the five keys must be present; a missing one throws, is caught below, and
	        // reports a pay failure without calling startPay.
	        JSONObject paramJsonObject = new JSONObject(payData);
	        String amount = paramJsonObject.getString("Order_amount");
	        String orderId = paramJsonObject.getString("order");
	        String productName = paramJsonObject.getString("Product_name");
	        String productId = paramJsonObject.getString("Product_quantity");
	        String notifyUrl = paramJsonObject.getString("Callback_url");
		
			PayInfo payInfo = new PayInfo();
			// Zone and role come from the last onSubmitGameInfo, so they are null if no game info
			// was submitted.
			payInfo.setZone(serverName);
			payInfo.setZone_id(serverId);
			payInfo.setRole(roleName);
			payInfo.setRole_id(roleId);
			payInfo.setOrder(orderId);
			payInfo.setOrder_amount(amount);
			payInfo.setProduct_id(productId);
			payInfo.setProduct_name(productName);
			payInfo.setProduct_quantity(productId);
			payInfo.setCallback(notifyUrl);
			ZCProxy.startPay(act,payInfo);		                
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("cgxsdk","" + e.getMessage());
			notifyPayFailed("支付失败..");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Permission results must reach ZCProxy so its own permission requests can continue.
		ZCProxy.onZCRequestPermissionsResult(requestCode,permissions,grantResults);
		Log.i("cgxsdk","onRequestPermissionsResult");
	}
	@Override
	public void onBackPressed(Activity act) {
		super.onBackPressed(act);
		ZCProxy.onZCBackPressed(act);

	}

	/**
	 * 提交游戏参数
	 */
	@Override
	public void onSubmitGameInfo(GameInfo gameInfo) {
		//Game Role ID
        roleId = TextUtils.isEmpty(gameInfo.getRoleId())?"":gameInfo.getRoleId();
        //Game Role Name
		roleName = TextUtils.isEmpty(gameInfo.getRoldName())?"":gameInfo.getRoldName();
        //Game Server ID
		serverId = TextUtils.isEmpty(gameInfo.getServerId())?"":gameInfo.getServerId();
        //Game Server Name
		serverName = TextUtils.isEmpty(gameInfo.getServerName())?"":gameInfo.getServerName();
        // Game Role Level
		roleLevel = TextUtils.isEmpty(gameInfo.getRoleLevel())?"":gameInfo.getRoleLevel();

		GameRoleInfo roleInfo = new GameRoleInfo();
		roleInfo.setRole(roleName);
		roleInfo.setRole_id(roleId);
		roleInfo.setGame_name(getAppName(mContext));
		roleInfo.setZone(serverName);
		roleInfo.setZone_id(serverId);
		roleInfo.setRole_level(roleLevel);
		// Balance is always sent empty.
		roleInfo.setBalance("");
		ZCProxy.reportRoleInfo(getCurrentActivity(), roleInfo);

	}

	/**
	 * 退出游戏
	 */
	@Override
	public void exit(Activity act, GameInfo gameInfo,
			IExitGameListener listener) {
		// Shutdown itself happens when the SDK answers through onZCSDKExit.
		ZCProxy.exitApp(act);
	}

	@Override
	public void onResume(Activity act) {
		super.onResume(act);
		// Resume and pause reach ZCProxy only after init has succeeded.
		if(isInited) {
			ZCProxy.onZCResume();
		}
	}
	
	@Override
	public void onPause(Activity act) {
		super.onPause(act);
		if(isInited) {
			ZCProxy.onZCPause();
		}
	}

	@Override
	public void onStop(Activity act) {
		super.onStop(act);
		// Unlike resume and pause, stop and destroy are forwarded without checking isInited.
		ZCProxy.onZCStop();
	}


	@Override
	public void onDestroy(Activity act) {
		super.onDestroy(act);
		ZCProxy.onZCDestroy();
	}

}
