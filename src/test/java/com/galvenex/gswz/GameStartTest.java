/*
 * Robolectric tests that start the app with AppStart.launch and judge the result from the
 * activities, the SDK singletons and the log the QuickSDK layer writes. The static log helper
 * turns one tag's captured messages into newline-joined text, and MessagesTest reuses it. Each
 * test launches on its own, so later tests read SDKParams and PluginFactory after a fresh start.
 */
package com.galvenex.gswz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obbetor.platform.GPlatform;
import com.u8.sdk.PluginFactory;
import com.u8.sdk.SDKParams;
import com.u8.sdk.SDKTools;
import com.u8.sdk.U8SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Launch, game start and the lifecycle reaching QuickSDK.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {

    /**
     * ShadowLog captures android.util.Log calls, so Logger output can be asserted as plain text; a
     * tag with no entries gives an empty string.
     */
    static String log(String tag) {
        StringBuilder sb = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            sb.append(item.msg).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void launchOpensGameActivityAndInitialisesTheSdk() throws Exception {
        ActivityController<GameActivity> game = AppStart.launch();

        // Launching must leave the splash activity finishing and the game activity created.
        assertTrue(AppStart.splash.isFinishing());
        assertNotNull(game.get());
        assertTrue(GPlatform.getInstance().containsKey("Login"));
        assertTrue(U8SDK.getInstance().getAARProxy() != null);
        // ProductCode "P20250001" reaches Sdk.init without its first character.
        assertTrue(log("QuickSDK").contains("Sdk.init productCode=20250001 productKey=qk2025key"));
    }

    @Test
    public void lifecycleReachesQuickSdk() throws Exception {
        ActivityController<GameActivity> game = AppStart.launch();
        // Drives each lifecycle step so every matching Sdk callback should reach the log;
        // newIntent adds the onNewIntent call.
        game.pause().stop().restart().start().resume().newIntent(new Intent("again"));
        // The distinct codes 7, 8 and 9 let the asserts below match the exact logged lines.
        game.get().onActivityResult(7, 8, null);
        game.get().onRequestPermissionsResult(9, new String[0], new int[0]);
        game.pause().stop().destroy();

        String log = log("QuickSDK");
        for (String call : new String[]{"Sdk.onCreate", "Sdk.onStart", "Sdk.onResume", "Sdk.onPause",
                "Sdk.onStop", "Sdk.onRestart", "Sdk.onNewIntent", "Sdk.onActivityResult requestCode=7 resultCode=8",
                "Sdk.onRequestPermissionsResult requestCode=9", "Sdk.onDestroy"}) {
            // The call text doubles as the failure message, so a failure names the missing
            // callback.
            assertTrue(call, log.contains(call));
        }
        // Init runs once; the permission result does not start it again.
        assertEquals(log.indexOf("Sdk.init"), log.lastIndexOf("Sdk.init"));
    }

    @Test
    public void paramsLoadMetaDataThenBuildConfigLast() throws Exception {
        AppStart.launch();
        SDKParams params = new SDKParams(U8SDK.getInstance().getContext());

        // Numeric meta-data reads as text; BuildConfig's appid overrides it.
        assertEquals("1001", SDKTools.getMetaData(U8SDK.getInstance().getContext(), "U8_APPID"));
        assertEquals("YOUR_APP_ID", params.getAppId());
        assertEquals("com.u8.sdk.SdkQuickUser", params.getPluginUserClassName());
        assertEquals(Boolean.TRUE, params.getBoolean("u8_show_help_service"));
        assertEquals(Integer.valueOf(3), params.getInt("u8_log_level"));
        // Absent keys give null rather than 0 or an empty string, for both getInt and getString.
        assertNull(params.getInt("missing"));
        assertEquals(Long.valueOf(1), params.getLong("VERSION_CODE"));
        assertNull(params.getString("missing"));
    }

    @Test
    public void pluginFactoryWithoutANamedClassGivesNull() throws Exception {
        AppStart.launch();
        // Both an empty class name and a class that cannot be found end in null instead of an
        // exception. Plugin type 2 is read against u8_plugin_pay here.
        U8SDK.getInstance().getSDKParams().put("u8_plugin_pay", "");
        assertNull(PluginFactory.getInstance().initPlugin(2));
        U8SDK.getInstance().getSDKParams().put("u8_plugin_pay", "com.example.Missing");
        assertNull(PluginFactory.getInstance().initPlugin(2));
    }
}
