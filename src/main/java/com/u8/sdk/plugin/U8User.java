/*
 * Routes user-account calls such as login, logout, extra data, agreements and help service either
 * to the AAR proxy held by U8SDK, when the SDK params turn the AAR mode on, or to the user plugin
 * that init() loads from PluginFactory as type 1. The single shared instance also keeps the
 * current player's UserExtraData, and its id decides isLogin(). init() must run before isLogin(),
 * reset() or getUser(), because that object is only created there. Without the AAR mode and with
 * no plugin loaded, most calls do nothing or return false or null, and login shows a toast.
 */
package com.u8.sdk.plugin;

import android.text.TextUtils;
import android.util.Log;

import com.u8.sdk.IUser;
import com.u8.sdk.PluginFactory;
import com.u8.sdk.U8SDK;
import com.u8.sdk.U8UserAdapter;
import com.u8.sdk.UserData;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.utils.Arrays;
import com.u8.sdk.utils.Logger;
import com.u8.sdk.utils.ToastUtil;

public class U8User extends U8UserAdapter {
	private IUser userPlugin;
	private static U8User instance;
	private UserExtraData user;
	/**
	 * Fixed list that isSupport checks names against. Unlike isSupportMethod, it never asks the
	 * plugin.
	 */
	private String[] supportedMethods = {
			"login",
			"logout",
			"exit",
			"logEvent",
			"submitExtraData",
			"switchLogin",
	};
	private String TAG = "U8User";

	public void init(){
		
		// plugin type 1: user
		this.userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
		// A fresh, empty record, so isLogin() stays false until an id is set on it.
		user = new UserExtraData();
	}

	public boolean isLogin(){
		// Logged in means an id that is neither null nor empty. This needs init() first, since
		// user is null until then.
		return user.getId() != null && !"".equals(user.getId());
	}

	public U8User reset(){
		// Clears only the id and leaves the other extra data as it is. It returns this so calls
		// can be chained.
		user.setId(null);

		return this;
	}

	public static U8User getInstance(){
		if(instance == null){
			instance = new U8User();
		}

		return instance;
	}

	public IUser getUserPlugin() {
		return userPlugin;
	}

	public boolean isSupport(String funcName){
		if(userPlugin == null) {
			Log.d(TAG, "userPlugin: " + funcName);
			return false;
		}

		// A loaded plugin is required, but the answer comes only from supportedMethods. For
		// example, "exit" gives true and "pay" gives false, whatever the plugin itself implements.
		return Arrays.contain(supportedMethods, funcName);
	}

	@Override
	public void login() {
		// The AAR mode takes priority over the plugin, even when a plugin is loaded.
		if (U8SDK.getInstance().getSDKParams().isUserAAR()) {
			Logger.d("U8UserProxy.login");
			U8SDK.getInstance().getAARProxy().login();
		} else if (userPlugin == null) {
			ToastUtil.showLongToast("PluginUser invalid");
		} else {
			Logger.d("userPlugin.login");
			userPlugin.login();
		}
	}
	public void login(String userdata){
		// In the AAR mode, userdata is not passed on and the proxy gets a plain login.
		if(U8SDK.getInstance().getSDKParams().isUserAAR())
		{
			U8SDK.getInstance().getAARProxy().login();
		}
		else if(userPlugin == null)
		{
			ToastUtil.showLongToast("PluginUser invalid");
		}
		else
		{
			userPlugin.loginCustom(userdata);
		}

	}

	@Override
	public void logEvent(String json) {
		if(userPlugin == null) {
			return;
		}

		userPlugin.logEvent(json);
	}
	@Override
	public void onGameStateChange(int state,int type) {
		if(userPlugin != null) {
			userPlugin.onGameStateChange(state, type);
		}
	}
	@Override
	public void registerCustom(String json) {
		if(userPlugin == null) {
			return;
		}

		userPlugin.registerCustom(json);
	}
	@Override
	public void bindEmail(String json) {
		if(userPlugin == null) {
			return;
		}
		userPlugin.bindEmail(json);
	}

	@Override
	public void switchLogin() {
		if (U8SDK.getInstance().getSDKParams().isUserAAR()) {
			Logger.e("U8UserProxy.switchLogin");
			U8SDK.getInstance().getAARProxy().switchLogin();
		} else if (userPlugin != null) {
			userPlugin.switchLogin();
			Logger.e("userPlugin.switchLogin");
		}
	}
	@Override
	public boolean showAccountCenter() {
		if (userPlugin == null)
			return false;
		return userPlugin.showAccountCenter();
	}

	@Override
	public void showAgreement () {
		if (userPlugin != null) {
			userPlugin.showAgreement();
		}
	}

	@Override
	public void showUserAgreement () {
		if (userPlugin != null) {
			userPlugin.showUserAgreement();
		}
	}

	@Override
	public void showPrivacy () {
		if (userPlugin != null) {
			userPlugin.showPrivacy();
		}
	}

	@Override
	public void logout() {
		if(U8SDK.getInstance().getSDKParams().isUserAAR()) {
			U8SDK.getInstance().getAARProxy().logout();
			Logger.e("U8UserProxy.logout");
		} else if (userPlugin != null){
			Logger.e("userPlugin.logout");
			userPlugin.logout();
		}
	}

	@Override
	public void submitExtraData(UserExtraData userExtraData) {
		if (U8SDK.getInstance().getSDKParams().isUserAAR()) {
			U8SDK.getInstance().getAARProxy().submitExtraData(userExtraData);
		} else if (userPlugin != null) {
			userPlugin.submitExtraData(userExtraData);
		} 
	}
	@Override
	public void helpService(UserExtraData uData) {
		// Runs only when both the AAR mode and the help-service flag are on; otherwise the call
		// does nothing.
		if (U8SDK.getInstance().getSDKParams().isUserAAR() && U8SDK.getInstance().getSDKParams().isShowHelpService()) {
			// An empty id is filled in place from the stored user, so the proxy receives the
			// current player's id.
			if (TextUtils.isEmpty(uData.getId()) && getInstance().getUser() != null) {
				uData.setId(getInstance().getUser().getId());
			}
			U8SDK.getInstance().getAARProxy().helpService(uData);
		}
	}

	@Override
	public String channelID() { 
		// Only the AAR proxy supplies a channel id. With the plugin path, this returns null.
		if (U8SDK.getInstance().getSDKParams().isUserAAR()) 
			return U8SDK.getInstance().getAARProxy().channelID();
			
		return null;
	}

	@Override
	public void exit() {
		if(userPlugin == null) {
			return;
		}
		userPlugin.exit();
	}
	@Override
	public boolean isSupportMethod(String method) {
		if(userPlugin == null) {
			return false;
		}
		return userPlugin.isSupportMethod(method);
	}

	@Override
	public void customerservice(UserData data) {
		if (userPlugin == null) {
			return;
		}
		userPlugin.customerservice(data);
	}
	
	@Override
	public void requestUpdateUrl() {
		// Goes straight to U8SDK, so it works even with no plugin loaded.
		U8SDK.getInstance().requestUpdateUrl();
	}
	
	@Override
	public void questionnaire(String url,String param) {
		if(userPlugin == null) {
			return;
		}
		userPlugin.questionnaire(url,param);
		
	}

	public UserExtraData getUser() {
		return user;
	}

	public void setUser(UserExtraData user) {
		// Replaces the object that isLogin(), reset() and helpService read.
		this.user = user;
	}
}
