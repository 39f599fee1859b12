/*
 * Stand-in for the AAR proxy library, the outside library that takes over user and pay calls
 * when u8_use_aar is on. Written from the project's callers; plain: it signs in a made-up user,
 * answers every payment unpaid and prints what it is given.
 */
package com.u8.aar;

import android.util.Log;

import com.u8.sdk.IAARProxy;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.utils.ToastUtil;
import com.u8.sdk.utils.U8HttpUtils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class AARProxy implements IAARProxy {
    private static final String TAG = "AARProxy";

    @Override
    public void login() {
        String uid = UUID.randomUUID().toString().substring(0, 8);
        Log.i(TAG, "login uid=" + uid);
        JSONObject user = new JSONObject();
        try {
            user.put("uid", uid);
            user.put("token", UUID.randomUUID().toString());
            user.put("username", "aar_" + uid);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        U8SDK.getInstance().onLoginResult(user);
    }

    @Override
    public void switchLogin() {
        Log.i(TAG, "switchLogin");
        U8SDK.getInstance().onLogout();
    }

    @Override
    public void logout() {
        Log.i(TAG, "logout");
        U8SDK.getInstance().onLogout();
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        Log.i(TAG, "submitExtraData " + data);
    }

    @Override
    public void helpService(UserExtraData data) {
        Log.i(TAG, "helpService " + data);
    }

    @Override
    public String channelID() {
        return U8SDK.getInstance().getSDKParams().getChannel();
    }

    @Override
    public void pay(PayParams params) {
        Log.i(TAG, "pay orderId=" + params.getOrderID() + " productId=" + params.getProductId() + " price=" + params.getPrice());
        ToastUtil.showLongToast("AAR pay unpaid: " + params.getOrderID());
    }

    @Override
    public void showUserAgreement() {
        Log.i(TAG, "showUserAgreement");
        U8HttpUtils.showUserAgreement();
    }

    @Override
    public void showCancelAccount() {
        Log.i(TAG, "showCancelAccount");
    }
}
