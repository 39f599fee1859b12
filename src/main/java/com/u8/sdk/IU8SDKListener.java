/*
 * Callbacks through which U8SDK reports results to the game; payment and account switching each
 * have two overloads, one typed and one carrying JSON. onUpdateUrl runs on the UI thread and gets
 * null when no URL was obtained.
 */
package com.u8.sdk;

import com.u8.sdk.verify.UToken;

import org.json.JSONObject;

/**
 * Results that U8SDK reports back to the game's channel class.
 */
public interface IU8SDKListener {
    void onInitResult(InitResult result);

    void onLoginResult(JSONObject loginResult);

    void onSwitchAccount();

    void onSwitchAccount(JSONObject switchResult);

    void onLogout();

    void onPayResult(PayResult payResult);

    void onPayResult(JSONObject payResult);

    void onLogEvent(JSONObject logResult);

    void onExitResult(int code, String msg);

    void onBindEmailResult(JSONObject bindResult);

    void onResult(int code, String msg);

    void onAuthResult(boolean success, UToken token);

    void onUpdateUrl(String url);
}
