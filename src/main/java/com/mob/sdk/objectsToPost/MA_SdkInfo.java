/*
 * Builds the "sdkInfo" JSON from the SDK version, two stored preferences and the current session
 * id.
 */
package com.mob.sdk.objectsToPost;

import android.content.Context;

import com.mob.sdk.objects.MA_BInfo;
import com.mob.sdk.utilities.MA_PreferenceData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "sdkInfo": the SDK version and the flow and layout the SDK is set to.
 */
public class MA_SdkInfo {

    public static JSONObject getSDKInfoObject(Context context) throws JSONException {
        JSONObject sdkInfo = new JSONObject();
        sdkInfo.put("idSdkVersion", MA_BInfo.getIdSdkVersion());
        // "" when the flow or layout was never stored.
        sdkInfo.put("sFlowId", MA_PreferenceData.getStringPref("s_flow_id", context));
        sdkInfo.put("layoutId", MA_PreferenceData.getStringPref("layout_id", context));
        // Reads the static MA_BInfo.sessionId as it stands when this method is called.
        sdkInfo.put("sessionId", MA_BInfo.sessionId);
        return sdkInfo;
    }
}
