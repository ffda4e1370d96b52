package com.mob.sdk.objectsToPost;

import android.content.Context;

import com.mob.sdk.utilities.MA_PreferenceData;
import com.mob.sdk.utilities.MA_Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "trackingInfo": the install's tracking state: install id, Adjust app token, whether the referrer
 * broadcast and the install were recorded, and the stored hash-key flag.
 */
public class MA_TrackingInfo {

    public static JSONObject getTrackingInfoObject(Context context) throws JSONException {
        JSONObject trackingInfo = new JSONObject();
        trackingInfo.put("idInstall", MA_PreferenceData.getStringPref("idInstall", context));
        trackingInfo.put("adjustAppToken", MA_Utility.getAppToken(context));
        trackingInfo.put("isBroadcastDone", MA_PreferenceData.getBooleanPref("isBroadcastDone", context));
        trackingInfo.put("isInstallDone", MA_PreferenceData.getBooleanPref("isInstallDone", context));
        trackingInfo.put("isHashKeyUpdated", MA_PreferenceData.getBooleanPref("isHashKeyUpdated", context));
        return trackingInfo;
    }
}
