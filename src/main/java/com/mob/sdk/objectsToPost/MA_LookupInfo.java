package com.mob.sdk.objectsToPost;

import android.content.Context;

import com.mob.sdk.utilities.MA_PreferenceData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "lookupInfo": whom the status is asked for: the stored number (BNumber), flow, channel, operator
 * and country, and the parameters the last lookup answer asked to send back.
 */
public class MA_LookupInfo {

    public static JSONObject getLookupInfoObject(Context context) throws JSONException {
        JSONObject lookupInfo = new JSONObject();
        lookupInfo.put("MSISDN", MA_PreferenceData.getStringPref("BNumber", context));
        lookupInfo.put("sFlowId", MA_PreferenceData.getStringPref("s_flow_id", context));
        lookupInfo.put("bChannelId", MA_PreferenceData.getStringPref("idBChannel", context));
        lookupInfo.put("bChannelIdType", MA_PreferenceData.getStringPref("bChannelIdType", context));
        lookupInfo.put("plmn", MA_PreferenceData.getStringPref("key_plmn", context));
        lookupInfo.put("userCountry", MA_PreferenceData.getStringPref("userCountry", context));
        lookupInfo.put("clientAdditionalParams", MA_PreferenceData.getStringPref("lookupAdditionalParams", context));
        return lookupInfo;
    }
}
