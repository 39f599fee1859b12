/*
 * Mirrors the Activity callbacks that GameActivity forwards, each taking the activity as a
 * Context; GLifeCycle implements it both to receive those calls and to pass them to every
 * implementation added to it.
 */
package com.obbetor.lifecycle;

import android.content.Context;
import android.content.Intent;

/**
 * The game activity's lifecycle, as GLifeCycle hands it on.
 */
public interface IGLifeCycle {
    void onCreate(Context context);

    void onDestroy(Context context);

    void onPause(Context context);

    void onResume(Context context);

    void onStart(Context context);

    void onStop(Context context);

    void onRestart(Context context);

    void onNewIntent(Context context, Intent intent);

    void onActivityResult(Context context, int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults);
}
