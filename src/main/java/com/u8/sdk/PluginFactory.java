package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.utils.Logger;

/**
 * Creates the channel plugins named in the params through their (Activity) constructor.
 */
public class PluginFactory {
    private static PluginFactory instance;

    private PluginFactory() {
    }

    public static PluginFactory getInstance() {
        if (instance == null) {
            instance = new PluginFactory();
        }
        return instance;
    }

    /**
     * Returns null, after logging, when no class is named for the type or it can't be created.
     */
    public Object initPlugin(int type) {
        SDKParams params = U8SDK.getInstance().getSDKParams();
        // plugin type 1: user, 2: pay
        String className = type == 1 ? params.getPluginUserClassName()
                : type == 2 ? params.getPluginPayClassName() : null;
        if (className == null || className.isEmpty()) {
            Logger.w("No plugin named for type " + type);
            return null;
        }
        try {
            return Class.forName(className).getConstructor(Activity.class)
                    .newInstance(U8SDK.getInstance().getContext());
        } catch (Exception e) {
            Logger.e("Plugin " + className + " failed: " + e);
            return null;
        }
    }
}
