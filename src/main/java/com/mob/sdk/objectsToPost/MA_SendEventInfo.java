/*
 * Builds the "sendEventInfo" JSON from the event values passed in and the stored number, flow and
 * channel.
 */
package com.mob.sdk.objectsToPost;

import android.content.Context;

import com.mob.sdk.utilities.MA_PreferenceData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "sendEventInfo": the event EventHandler.sendEvent reports, with the number, flow and channel it
 * belongs to.
 */
public class MA_SendEventInfo {

    /**
     * The two flags go in as JSON booleans. A null string argument drops its key, because
     * org.json's put removes a key whose value is null.
     */
    public static JSONObject getEventInfoObject(String event, String value, String shortcode, String keyword, boolean isFromComposer, boolean isConfirmed, Context context) throws JSONException {
        JSONObject eventInfo = new JSONObject();
        eventInfo.put("event", event);
        eventInfo.put("value", value);
        eventInfo.put("shortcode", shortcode);
        eventInfo.put("keyword", keyword);
        eventInfo.put("isFromComposer", isFromComposer);
        eventInfo.put("isConfirmed", isConfirmed);
        // Uses the same preference keys as MA_LookupInfo, so an event names the same number, flow
        // and channel a lookup would send. Each is "" when never stored.
        eventInfo.put("MSISDN", MA_PreferenceData.getStringPref("BNumber", context));
        eventInfo.put("sFlowId", MA_PreferenceData.getStringPref("s_flow_id", context));
        eventInfo.put("bChannelId", MA_PreferenceData.getStringPref("idBChannel", context));
        return eventInfo;
    }
}
