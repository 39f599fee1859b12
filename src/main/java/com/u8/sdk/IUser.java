/*
 * Operations a channel's user plugin offers, from login and account switching to agreements and
 * customer service; isSupportMethod lets a caller check a method name first, and showAccountCenter
 * returns a boolean.
 */
package com.u8.sdk;

/**
 * A channel's user plugin, as U8User drives it.
 */
public interface IUser {
    void login();

    void loginCustom(String customData);

    void logEvent(String json);

    void onGameStateChange(int state, int type);

    void registerCustom(String json);

    void bindEmail(String json);

    void switchLogin();

    boolean showAccountCenter();

    void showAgreement();

    void showUserAgreement();

    void showPrivacy();

    void logout();

    void submitExtraData(UserExtraData extraData);

    void exit();

    boolean isSupportMethod(String method);

    void customerservice(UserData data);

    void questionnaire(String url, String param);
}
