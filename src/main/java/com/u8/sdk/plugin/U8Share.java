/*
 * Builds a plain-text ACTION_SEND intent from ShareParams and starts it through a chooser titled
 * with the share title. The single instance is created on the first getInstance call.
 */
package com.u8.sdk.plugin;

import android.content.Intent;

import com.u8.sdk.ShareParams;
import com.u8.sdk.U8SDK;

/**
 * Shares through Android's share sheet: the title as subject, the content and URL as text.
 */
public class U8Share {
    private static U8Share instance;

    private U8Share() {
    }

    public static U8Share getInstance() {
        if (instance == null) {
            instance = new U8Share();
        }
        return instance;
    }

    public void share(ShareParams params) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, params.getContent() + " " + params.getUrl());
        U8SDK.getInstance().getContext().startActivity(Intent.createChooser(send, params.getTitle()));
    }
}
