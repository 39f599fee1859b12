// Plain stand-in for an outside sign-in and billing service, written from the project's callers.
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;

public class Sdk {
    private static final Sdk INSTANCE = new Sdk();

    private Sdk() {
    }

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        Log.i("QuickSDK", "Sdk.init productCode=" + productCode + " productKey=" + productKey);
        InitNotifier notifier = QuickSDK.getInstance().getInitNotifier();
        if (notifier == null) {
            return;
        }
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            notifier.onFailed("productCode or productKey is empty", "");
        } else {
            notifier.onSuccess();
        }
    }

    /**
     * This and the other lifecycle and result hooks below only log, while QuickSDK passes them on
     * to the channel SDK it wraps.
     */
    public void onCreate(Activity activity) {
        Log.i("QuickSDK", "Sdk.onCreate");
    }

    public void onStart(Activity activity) {
        Log.i("QuickSDK", "Sdk.onStart");
    }

    public void onResume(Activity activity) {
        Log.i("QuickSDK", "Sdk.onResume");
    }

    public void onPause(Activity activity) {
        Log.i("QuickSDK", "Sdk.onPause");
    }

    public void onStop(Activity activity) {
        Log.i("QuickSDK", "Sdk.onStop");
    }

    public void onRestart(Activity activity) {
        Log.i("QuickSDK", "Sdk.onRestart");
    }

    public void onDestroy(Activity activity) {
        Log.i("QuickSDK", "Sdk.onDestroy");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i("QuickSDK", "Sdk.onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode);
    }

    public void onNewIntent(Intent intent) {
        Log.i("QuickSDK", "Sdk.onNewIntent " + intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.i("QuickSDK", "Sdk.onConfigurationChanged");
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        Log.i("QuickSDK", "Sdk.onWindowFocusChanged hasFocus=" + hasFocus);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("QuickSDK", "Sdk.onRequestPermissionsResult requestCode=" + requestCode);
    }

    public void exit(Activity activity) {
        Log.i("QuickSDK", "Sdk.exit");
        ExitNotifier notifier = QuickSDK.getInstance().getExitNotifier();
        if (notifier != null) {
            notifier.onSuccess();
        }
    }
}
