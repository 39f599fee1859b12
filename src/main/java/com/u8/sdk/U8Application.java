package com.u8.sdk;

import android.app.Application;

/**
 * Hands the Application to U8SDK before any activity runs.
 */
public class U8Application extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        U8SDK.getInstance().setApplication(this);
    }
}
