package com.u8.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.u8.sdk.U8SDK;

public class ToastUtil {

    /**
     * Posted to the UI thread, so workers may call it.
     */
    public static void showLongToast(final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(U8SDK.getInstance().getApplication(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
