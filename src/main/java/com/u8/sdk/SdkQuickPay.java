/*
 * Pay plugin that sets up SdkQuickSDK with the activity and U8SDK's params when constructed and
 * hands every order to it; only "pay" counts as supported.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.utils.Arrays;
import com.u8.sdk.utils.Logger;

public class SdkQuickPay implements IPay {

    private Activity context;

    /**
     * PluginFactory looks up this (Activity) constructor; U8SDK.init must have set the params
     * first.
     */
    public SdkQuickPay(Activity ctx) {
        this.context = ctx;
        SdkQuickSDK.getInstance().initSDK(context, U8SDK.getInstance().getSDKParams());
        Logger.d("SdkQuickPay.initSDK");
    }

    private String[] supportedMethods = {
            "pay",
    };

    @Override
    public boolean isSupportMethod(String method) {
        return Arrays.contain(supportedMethods, method);
    }

    @Override
    public void pay(PayParams params) {
        SdkQuickSDK.getInstance().pay(params);
        Logger.d("SdkQuickPay.pay");
    }
}
