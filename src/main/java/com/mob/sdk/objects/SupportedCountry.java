package com.mob.sdk.objects;

import com.mob.sdk.utilities.Logcat;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One country offered in the country list: its full name, its dialling code (shown as "+code")
 * and the address of its flag image.
 */
public class SupportedCountry {
    private static final String TAG = SupportedCountry.class.getSimpleName();
    private String fullName;
    private String code;
    private String flag;

    public SupportedCountry() {
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Keeps array order. A failing element ends the loop, and the countries parsed before it are
     * returned. The list itself is never null.
     */
    public static ArrayList<SupportedCountry> getSupportedCountries(JSONArray jarray) {
        ArrayList<SupportedCountry> supportedCountries = null;
        try {
            supportedCountries = new ArrayList<>();

            for (int i = 0; i < jarray.length(); i++) {
                supportedCountries.add(SupportedCountry.getSupportedCountry(jarray.getJSONObject(i)));
            }

        } catch (Exception ex) {
            Logcat.e(TAG, "getSupportedCountries Error : " + ex.toString());
        }
        return supportedCountries;
    }

    /**
     * Never returns null. Absent or null keys become "".
     */
    public static SupportedCountry getSupportedCountry(JSONObject json) {
        SupportedCountry supportedCountry = null;
        try {
            supportedCountry = new SupportedCountry();

            if (json.has("fullName") && !json.isNull("fullName"))
                supportedCountry.setFullName(json.getString("fullName"));
            else supportedCountry.setFullName("");

            if (json.has("code") && !json.isNull("code"))
                supportedCountry.setCode(json.getString("code"));
            else supportedCountry.setCode("");

            if (json.has("flag") && !json.isNull("flag"))
                supportedCountry.setFlag(json.getString("flag"));
            else supportedCountry.setFlag("");

        } catch (Exception ex) {
            Logcat.e(TAG, "getSupportedCountry Error : " + ex.toString());
        }
        return supportedCountry;
    }
}
