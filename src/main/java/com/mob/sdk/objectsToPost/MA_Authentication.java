package com.mob.sdk.objectsToPost;

import android.content.Context;

import com.mob.sdk.utilities.MA_PreferenceData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "authentication": who is asking: the host app's package and the install id the servers gave.
 */
public class MA_Authentication {

    public static JSONObject getAuthenticationObject(Context context) throws JSONException {
        JSONObject authentication = new JSONObject();
        authentication.put("packageName", context.getPackageName());
        authentication.put("idInstall", MA_PreferenceData.getStringPref("idInstall", context));
        return authentication;
    }
}
