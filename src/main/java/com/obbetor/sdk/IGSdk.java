/*
 * Lists what a channel implementation offers, most methods taking the JSON data of a game message.
 * Methods returning a JSONObject can answer at once, while the void ones return nothing, so their
 * outcome has to travel another way. A few, such as init, the float-view toggles and
 * CancelAccount, take no data, and AsyncUnZipFolder also needs the Activity.
 */
package com.obbetor.sdk;

import android.app.Activity;

import org.json.JSONObject;

/**
 * A channel SDK as GSdk drives it: one method per message name.
 */
public interface IGSdk {
    void init();

    void login(JSONObject data);

    void switchLogin(JSONObject data);

    void showAccountCenter(JSONObject data);

    void showFloatView();

    void hideFloatView();

    void submitExtraData(JSONObject data);

    void logout(JSONObject data);

    void exit(JSONObject data);

    void pay(JSONObject data);

    void share(JSONObject data);

    void logEvent(JSONObject data);

    void userData(JSONObject data);

    void requestURL(JSONObject data);

    JSONObject device(JSONObject data);

    JSONObject updateInfo(JSONObject data);

    JSONObject update(JSONObject data);

    void showUserAgrement();

    JSONObject custom(String head, JSONObject data);

    void onUnZipCallBack(JSONObject unZipJsonParams);

    void AsyncUnZipFolder(Activity activity, JSONObject unZipJsonParams);

    JSONObject onCheckUpdateFlag();

    JSONObject checkShowHelpService();

    void helpService(JSONObject data);

    JSONObject getSDKChannel();

    void saveUserInfo(JSONObject jsonObject);

    void CancelAccount();
}
