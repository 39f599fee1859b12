/*
 * Shows the QuickSdk splash screen on a white background, and when the splash stops it reads a
 * class name from the U8SDK meta-data key "U8_GAME_ACTIVITY", starts that activity and closes
 * itself.
 */
package com.u8.sdk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.quicksdk.QuickSdkSplashActivity;
import com.u8.sdk.utils.Logger;

public class MainActivity extends QuickSdkSplashActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSplashStop() {
        startGameActivity();
    }

    //跳转游戏主activity
    private void startGameActivity() {
        try {
            String gameActivityName =  U8SDK.getInstance().getMetaData().getString("U8_GAME_ACTIVITY");
            // A null or unknown class name throws here; the catch only logs it, so finish() is
            // skipped and the splash screen stays open.
            Class<?> activityClazz = Class.forName(gameActivityName);
            Logger.v("Prepare Start GameActivity: " + gameActivityName);
            Intent intent = new Intent(MainActivity.this, activityClazz);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so pressing back in the game does
            // not return to it.
            finish();
        } catch (Exception e) {
            Logger.e(e.getStackTrace());
        }
    }


    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }
}
