/*
 * Holds the shared SDK state in one lazily created instance. The Application arrives first through
 * U8Application. init then takes the game activity, builds SDKParams from it, applies the log
 * settings, optionally creates the AAR proxy and finally initialises U8User and U8Pay. Lifecycle
 * calls go to the activity callback when one is set, results go to the listener, and the
 * update-URL request runs on a background thread and answers on the UI thread.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.u8.sdk.plugin.U8Pay;
import com.u8.sdk.plugin.U8User;
import com.u8.sdk.utils.Logger;
import com.u8.sdk.verify.U8Verify;

import org.json.JSONObject;

/**
 * The SDK core: holds the application, the game activity, the params, the game's listener and the
 * channel's activity callback, and hands calls and results between them.
 */
public class U8SDK {
    private static U8SDK instance;

    /**
     * Set by U8Application.onCreate; getMetaData reads through it, so it needs that to have
     * happened.
     */
    private Application application;
    private Activity context;
    /**
     * Null until init, so anything reading the params, PluginFactory included, must run after it.
     */
    private SDKParams sdkParams;
    private IU8SDKListener listener;
    private ActivityCallbackAdapter activityCallback;
    /**
     * Stays null when no proxy class is named or creating it fails; showUserAgreement and
     * showCancelAccount need it set.
     */
    private IAARProxy aarProxy;

    private U8SDK() {
    }

    public static U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getContext() {
        return context;
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public IAARProxy getAARProxy() {
        return aarProxy;
    }

    /**
     * Returns the whole Bundle through the Application; ApplicationInfo.metaData is null when the
     * manifest declares none, and a failed lookup also gives null.
     */
    public Bundle getMetaData() {
        try {
            return application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e.getStackTrace());
            return null;
        }
    }

    public void setSDKListener(IU8SDKListener listener) {
        this.listener = listener;
    }

    public void setActivityCallback(ActivityCallbackAdapter activityCallback) {
        this.activityCallback = activityCallback;
    }

    public void init(Activity activity) {
        this.context = activity;
        this.sdkParams = new SDKParams(activity);
        // The log settings are applied before the proxy is created, so a proxy failure is logged
        // with the configured level and tag.
        Logger.setLogLevel(sdkParams.getLogLevel());
        Logger.setTag(sdkParams.getLogTag());
        String proxyClassName = sdkParams.getAARProxyClassName();
        if (!TextUtils.isEmpty(proxyClassName)) {
            try {
                // Class.newInstance needs a public no-argument constructor; on any failure the
                // error is logged and aarProxy keeps its previous value.
                aarProxy = (IAARProxy) Class.forName(proxyClassName).newInstance();
            } catch (Exception e) {
                Logger.e("AAR proxy " + proxyClassName + " failed: " + e);
            }
        }
        // The plugins come last, once context and params are in place; PluginFactory, for one,
        // reads both.
        U8User.getInstance().init();
        U8Pay.getInstance().init();
    }

    public void onCreate() {
        // Without a callback, every lifecycle forward is a no-op.
        if (activityCallback != null) {
            activityCallback.onCreate();
        }
    }

    public void onStart() {
        if (activityCallback != null) {
            activityCallback.onStart();
        }
    }

    public void onRestart() {
        if (activityCallback != null) {
            activityCallback.onRestart();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onStop() {
        if (activityCallback != null) {
            activityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallback != null) {
            activityCallback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onLoginResult(JSONObject loginResult) {
        // setSDKListener must have run before any result comes in, since these forwards and
        // requestUpdateUrl call the listener directly.
        listener.onLoginResult(loginResult);
    }

    public void onLogout() {
        listener.onLogout();
    }

    public void onLogEvent(JSONObject logResult) {
        listener.onLogEvent(logResult);
    }

    /**
     * Asks the server for the update URL off the UI thread; the URL, or null when there is none,
     * reaches the listener on the UI thread.
     */
    public void requestUpdateUrl() {
        // A new thread per call keeps the network request off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = null;
                try {
                    JSONObject json = new JSONObject(U8Verify.getUpdateApkUrl());
                    // Expects a reply like {"code":0,"data":{"url":"..."}}: code 0 stores the URL
                    // under updateApkUrl and hands it on, any other code leaves url null, and a
                    // parse error or missing key is caught and also yields null.
                    if (json.getInt("code") == 0) {
                        url = json.getJSONObject("data").getString("url");
                        sdkParams.put("updateApkUrl", url);
                    }
                } catch (Exception e) {
                    Logger.e("requestUpdateUrl: " + e);
                }
                // url is reassigned above, so the anonymous Runnable needs this final copy to
                // capture it.
                final String updateUrl = url;
                // runOnUiThread uses the activity from init, so the listener is always called on
                // the UI thread, even with a null URL.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUpdateUrl(updateUrl);
                    }
                });
            }
        }).start();
    }

    public void showUserAgreement() {
        aarProxy.showUserAgreement();
    }

    public void showCancelAccount() {
        aarProxy.showCancelAccount();
    }
}
