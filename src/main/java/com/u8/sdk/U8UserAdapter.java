/*
 * Default IUser for a channel to extend. Most calls do nothing, the two boolean queries answer
 * false, channelID answers null, and loginCustom falls back to login. A subclass overrides only
 * the calls its channel supports and inherits these answers for the rest.
 */
package com.u8.sdk;

/**
 * Empty user calls for a channel to override; a channel without a custom login signs in plainly.
 */
public class U8UserAdapter implements IUser {

    @Override
    public void login() {
    }

    @Override
    public void loginCustom(String customData) {
        // customData is dropped here, so a subclass that overrides only login still serves custom
        // logins.
        login();
    }

    @Override
    public void logEvent(String json) {
    }

    @Override
    public void onGameStateChange(int state, int type) {
    }

    @Override
    public void registerCustom(String json) {
    }

    @Override
    public void bindEmail(String json) {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public boolean showAccountCenter() {
        return false;
    }

    @Override
    public void showAgreement() {
    }

    @Override
    public void showUserAgreement() {
    }

    @Override
    public void showPrivacy() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
    }

    @Override
    public void exit() {
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Answers false for every name, so callers see no optional method as supported unless a
        // subclass says otherwise.
        return false;
    }

    @Override
    public void customerservice(UserData data) {
    }

    @Override
    public void questionnaire(String url, String param) {
    }

    public void helpService(UserExtraData data) {
    }

    public String channelID() {
        return null;
    }

    public void requestUpdateUrl() {
    }

    public void saveUserToken(UserInfo userInfo) {
    }

    public void showFloatView() {
    }

    public void hideFloatView() {
    }
}
