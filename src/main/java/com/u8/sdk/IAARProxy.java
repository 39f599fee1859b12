package com.u8.sdk;

/**
 * The AAR library that takes over user and pay calls when u8_use_aar is on. U8SDK creates it from
 * the class named by u8_aar_proxy_class.
 */
public interface IAARProxy {
    void login();

    void switchLogin();

    void logout();

    void submitExtraData(UserExtraData data);

    void helpService(UserExtraData data);

    String channelID();

    void pay(PayParams params);

    void showUserAgreement();

    void showCancelAccount();
}
