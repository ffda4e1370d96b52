/*
 * Builds the "referrerInfo" JSON from stored preferences at the time of the call.
 */
package com.mob.sdk.objectsToPost;

import android.content.Context;

import com.mob.sdk.utilities.MA_PreferenceData;
import com.mob.sdk.utilities.MA_Utility;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "referrerInfo": the install referrer MA_CampaignTrackingReceiver stored and where it came from.
 */
public class MA_ReferrerInfo {

    public static JSONObject getReferrerInfoObject(Context context) throws JSONException {
        JSONObject referrerInfo = new JSONObject();
        referrerInfo.put("referrerString", MA_PreferenceData.getStringPref("referrerString", context));
        referrerInfo.put("referrerSource", MA_PreferenceData.getStringPref("referrerSource", context));
        // getCampaignId reads the same "referrerString" preference, so campaignId always equals
        // referrerString.
        referrerInfo.put("campaignId", MA_Utility.getCampaignId(context));
        return referrerInfo;
    }
}
