/*
 * Passes the activity's lifecycle, new-intent, activity-result and permission-result callbacks on
 * to the GLifeCycle singleton, with itself as the Context. Each override calls super first, so
 * registered objects run after the framework has handled the event.
 */
package com.galvenex.gswz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obbetor.lifecycle.GLifeCycle;
import com.obbetor.sdk.GSdk;

/**
 * The game's activity: it gives itself to GLifeCycle, loads the channel through GSdk and hands
 * every lifecycle call to GLifeCycle.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: the context is stored before GSdk.init runs, and GLifeCycle.onCreate
        // goes out only after init, so any object added to GLifeCycle during init also receives
        // this onCreate.
        GLifeCycle.getInstance().setContext(this);
        GSdk.getInstance().init();
        GLifeCycle.getInstance().onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GLifeCycle.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GLifeCycle.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GLifeCycle.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GLifeCycle.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GLifeCycle.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GLifeCycle.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GLifeCycle.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes pass through unchanged to every registered object, so each one
        // must pick out its own request codes among the others'.
        GLifeCycle.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GLifeCycle.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
