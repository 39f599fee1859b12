/*
 * A U8User plugin whose constructor registers the QuickSDK bridge through SdkQuickSDK.initSDK and
 * whose user actions delegate to that singleton. isSupportMethod answers from a fixed list of
 * method names.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.plugin.U8User;
import com.u8.sdk.utils.Arrays;
import com.u8.sdk.utils.Logger;
import com.u8.sdk.utils.U8HttpUtils;

public class SdkQuickUser extends U8User {

    private Activity context;

    public SdkQuickUser(Activity ctx) {
        this.context = ctx;
        // Must run before login, exit or data reports, since those use the activity stored here.
        SdkQuickSDK.getInstance().initSDK(context, U8SDK.getInstance().getSDKParams());
        Logger.d("SdkQuickUser.initSDK");
    }

    /**
     * The float view and agreement methods are overridden but not listed, so isSupportMethod
     * returns false for them.
     */
    private String[] supportedMethods = {
            "login",
            "logout",
            "exit",
            "logEvent",
            "submitExtraData",
            "switchLogin",
    };

    @Override
    public void saveUserToken(UserInfo userInfo) {
    }

    @Override
    public void login() {
        SdkQuickSDK.getInstance().login();
        Logger.d("SdkQuickUser.login");
    }

    @Override
    public void logout() {
        SdkQuickSDK.getInstance().logout();
        Logger.d("SdkQuickUser.logout");
    }

    @Override
    public void exit() {
        SdkQuickSDK.getInstance().exit();
        Logger.d("SdkQuickUser.exit");
    }

    @Override
    public void logEvent(String event) {
        SdkQuickSDK.getInstance().logEvent();
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        // The base class handles the report first; then the bridge maps it to QuickSDK role info.
        super.submitExtraData(data);
        SdkQuickSDK.getInstance().submitExtendData(data);
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Answers only from supportedMethods; the other overrides in this class do not change the
        // result.
        return Arrays.contain(supportedMethods, method);
    }

    /**
     * 显示用户协议
     */
    @Override
    public void showAgreement() {
        U8HttpUtils.showUserAgreement();
    }

    /**
     * 显示用户协议
     */
    @Override
    public void showUserAgreement() {
        U8HttpUtils.showUserAgreement();
    }

    /**
     * 显示隐私协议
     */
    @Override
    public void showPrivacy() {
        U8HttpUtils.showPrivacy();
    }

    /**
     * 切换账号
     */
    @Override
    public void switchLogin() {
        SdkQuickSDK.getInstance().switchLogin();
    }

    /**
     * 显示浮动窗口
     */
    @Override
    public void showFloatView() {
        SdkQuickSDK.getInstance().showFloatView();
    }

    /**
     * 隐藏浮动窗口
     */
    @Override
    public void hideFloatView() {
        SdkQuickSDK.getInstance().hideFloatView();
    }
}
