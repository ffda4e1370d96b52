package com.mob.sdk.interfaces;

import org.json.JSONObject;

/**
 * Gets the outcome of EventHandler.sendEvent.
 */
public interface EventTrackerListener {
    void onSendEventComplete(JSONObject result);

    void onSendEventError(String errorMessage);
}
