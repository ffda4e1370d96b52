/*
 * Static helpers for network state, the campaign id, the Adjust app token and converting a JSON
 * array to a String array.
 */
package com.mob.sdk.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mob.sdk.R;

import org.json.JSONArray;
import org.json.JSONException;

public class MA_Utility {
    private static final String TAG = "MA_Utility";

    /**
     * Returns false when there is no ConnectivityManager, no active network, or an active network
     * that is not connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The install's campaign: the first raw referrer that MA_CampaignTrackingReceiver stored for
     * this install ("" while none was received).
     */
    public static String getCampaignId(Context context) {
        return MA_PreferenceData.getStringPref("referrerString", context);
    }

    /**
     * The Adjust app token, a setting (R.string.adjust_app_token); empty when the app has none.
     */
    public static String getAppToken(Context context) {
        return context.getString(R.string.adjust_app_token);
    }

    /**
     * The array has one slot per JSON element. An element whose getString fails leaves its slot
     * null and is logged, and the loop still reads the elements after it.
     */
    public static String[] fromJSONArrayToListArray(JSONArray jsonArray) {
        String[] list = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                list[i] = jsonArray.getString(i);
            } catch (JSONException e) {
                Logcat.e(TAG, "fromJSONArrayToListArray Error: " + e.toString());
            }
        }
        return list;
    }
}
