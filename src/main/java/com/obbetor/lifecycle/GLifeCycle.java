/*
 * Keeps one shared instance holding a Context and a list of IGLifeCycle objects, and implements
 * IGLifeCycle itself so the activity can call it like a single listener. Each dispatch method
 * walks the list in the order objects were added and passes its arguments on unchanged; with an
 * empty list it does nothing. The stored context is separate from the Context given to each
 * dispatch, which is whatever the caller hands in.
 */
package com.obbetor.lifecycle;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that holds the game activity as the current context and hands each of its lifecycle
 * calls to every registered object. The activity sets the context before GSdk.init, so the
 * channel created there is registered in time for onCreate.
 */
public class GLifeCycle implements IGLifeCycle {

    protected static GLifeCycle instance;

    /**
     * Registration order is dispatch order; duplicates are kept, so an object added twice receives
     * each call twice.
     */
    private final List<IGLifeCycle> lifeCycles = new ArrayList<IGLifeCycle>();

    private Context context;

    /**
     * Creates the instance on the first call and returns the same one afterwards; the private
     * constructor makes this the only way to get one.
     */
    public static GLifeCycle getInstance() {
        if( instance == null ){
            instance = new GLifeCycle();
        }
        return instance;
    }

    private GLifeCycle(){
    }

    public void add(IGLifeCycle lifeCycle) {
        lifeCycles.add(lifeCycle);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate(Context context) {
        // The for-each iterator means an object that calls add while being dispatched to makes the
        // loop throw ConcurrentModificationException, and an exception from any object stops the
        // later ones from being called.
        for (IGLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onCreate(context);
        }
    }

    @Override
    public void onDestroy(Context context) {
        for (IGLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onDestroy(context);
        }
    }

    @Override
    public void onPause(Context context) {
        for (IGLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onPause(context);
        }
    }

    @Override
    public void onResume(Context context) {
        for (IGLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onResume(context);
        }
    }

    @Override
    public void onStart(Context context) {
        for (IGLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onStart(context);
        }
    }

    @Override
    public void onStop(Context context) {
        for (IGLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onStop(context);
        }
    }

    @Override
    public void onRestart(Context context) {
        for (IGLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onRestart(context);
        }
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {
        for (IGLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onNewIntent(context, intent);
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        for (IGLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onActivityResult(context, requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(Context context, int requestCode, String[] permissions, int[] grantResults) {
        for (IGLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onRequestPermissionsResult(context, requestCode, permissions, grantResults);
        }
    }
}
