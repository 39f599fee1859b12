package com.obbetor.platform;

import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Singleton map from message name to its handler, the meeting point between the game engine and
 * the SDK. Messages from the game run a handler; results from the SDK go to the game's receiver
 * only, never to a handler, although the names overlap.
 */
public class GPlatform extends HashMap<String, IGPlatform> {
    private static final String TAG = "GPlatform";

    protected static GPlatform instance;

    /**
     * The game's side: it gets each result under its name.
     */
    public interface Receiver {
        void onMessage(String name, JSONObject data);
    }

    private Receiver receiver;

    public static GPlatform getInstance() {
        if( instance == null ){
            instance = new GPlatform();
        }
        return instance;
    }

    private GPlatform(){
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    /**
     * Called by the game: runs the handler registered under name and returns its reply, or null
     * when nothing is registered under it.
     */
    public JSONObject receiveMessage(String name, JSONObject message) {
        IGPlatform handler = get(name);
        if( handler == null ){
            Log.w(TAG, "no handler for message: " + name);
            return null;
        }
        return handler.receiveMessage(message);
    }

    /**
     * Hands a result to the game; without a receiver it is logged and dropped.
     */
    public void sendMessage(String name, JSONObject data) {
        if( receiver == null ){
            Log.w(TAG, "no receiver, dropped: " + name + " " + data);
            return;
        }
        receiver.onMessage(name, data);
    }
}
