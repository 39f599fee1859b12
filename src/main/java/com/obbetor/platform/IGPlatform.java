package com.obbetor.platform;

import org.json.JSONObject;

/**
 * Handles one message name that the game sends; the reply goes straight back to the game.
 */
public interface IGPlatform {
    JSONObject receiveMessage(JSONObject message);
}
