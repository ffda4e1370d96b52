/*
 * Builds the "deviceInfo" JSON by putting values in a fixed order: the Android id and Build
 * fields, the default locale's language, then three TelephonyManager values. If a step fails, the
 * keys put before it remain in the result.
 */
package com.mob.sdk.objectsToPost;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mob.sdk.utilities.Logcat;
import com.mob.sdk.utilities.MA_JSONParser;

import java.util.Locale;

import org.json.JSONObject;

/**
 * "deviceInfo": the device, its system and its network operator. A failure while reading them is
 * reported through MA_JSONParser.SendExceptionError, and what was read so far is still returned.
 */
public class MA_DeviceInfo {
    private static final String TAG = "MA_DeviceInfo";

    public static JSONObject getDeviceInfoObject(Context context) {
        JSONObject deviceInfo = new JSONObject();
        try {
            // The per-device Settings.Secure.ANDROID_ID value.
            deviceInfo.put("deviceId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
            deviceInfo.put("manufacturer", Build.MANUFACTURER);
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("osVersion", Build.VERSION.RELEASE);
            // Put as a JSON number; the other values are strings.
            deviceInfo.put("apiLevel", Build.VERSION.SDK_INT);
            deviceInfo.put("language", Locale.getDefault().getLanguage());

            // getSystemService can return null where telephony is not supported. The next line
            // then throws, and the result has no "simPlmn", "networkPlmn" or "simCountry".
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceInfo.put("simPlmn", telephonyManager.getSimOperator());
            deviceInfo.put("networkPlmn", telephonyManager.getNetworkOperator());
            deviceInfo.put("simCountry", telephonyManager.getSimCountryIso());
        } catch (Exception e) {
            Logcat.e(TAG, "getDeviceInfoObject Error: " + e.toString());
            // Only the exception text carries detail; the other arguments are passed as blanks and
            // 0.
            MA_JSONParser.SendExceptionError(context, "", "", "", 0, e.toString());
        }
        return deviceInfo;
    }
}
