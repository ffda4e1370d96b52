/*
 * Turns one settings JSON object into a plain holder whose fields each have a getter and a setter.
 * The static getFunctionalitySettings fills it, passing the country array to SupportedCountry and
 * the "bChannels" array to BChannel or BChannelSmsFlow. The flow id passed in picks which of the
 * two channel fields is filled, so callers read getbChannels for flow "1" and getbChannelsSmsFlow
 * for flow "2"; the other field stays null. The setters store the references they are given.
 */
package com.mob.sdk.objects;

import android.content.Context;

import com.mob.sdk.utilities.Logcat;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The functionality part of a layout's settings: the user's country, the startup mode, the
 * countries offered and the flow's channels. The channel list "bChannels" is read as flow "1"
 * channels or as flow "2" (SMS flow) channels, as sFlowId says.
 */
public class FunctionalitySettings {
    /**
     * Log tag for the single catch in getFunctionalitySettings.
     */
    private static final String TAG = FunctionalitySettings.class.getSimpleName();
    private String userCountry;
    private String userCountryCode;
    private String startupMode;
    private String correctedNumber;
    /**
     * When set, holds whatever SupportedCountry.getSupportedCountries returned, which may be
     * shorter than the JSON array if one element failed.
     */
    private ArrayList<SupportedCountry> supportedCountries;
    /**
     * Boxed, so a caller that unboxes it into a boolean gets a NullPointerException when the key
     * was not given.
     */
    private Boolean showPhoneHintSelector;
    /**
     * Filled only when the flow id matches "1", ignoring case.
     */
    private ArrayList<BChannel> bChannels;
    private Boolean redirectCG;
    /**
     * Holds the nested JSONObject taken from the parsed input, so it shares state with that input.
     */
    private JSONObject cgParameters;
    /**
     * Filled only when the flow id matches "2"; it comes from the same "bChannels" key as
     * bChannels.
     */
    private ArrayList<BChannelSmsFlow> bChannelsSmsFlow;

    public FunctionalitySettings() {
    }

    public String getUserCountry() {
        return userCountry;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getUserCountryCode() {
        return userCountryCode;
    }

    public void setUserCountryCode(String userCountryCode) {
        this.userCountryCode = userCountryCode;
    }

    public String getStartupMode() {
        return startupMode;
    }

    public void setStartupMode(String startupMode) {
        this.startupMode = startupMode;
    }

    public String getCorrectedNumber() {
        return correctedNumber;
    }

    public void setCorrectedNumber(String correctedNumber) {
        this.correctedNumber = correctedNumber;
    }

    public ArrayList<SupportedCountry> getSupportedCountries() {
        return supportedCountries;
    }

    public void setSupportedCountries(ArrayList<SupportedCountry> supportedCountries) {
        this.supportedCountries = supportedCountries;
    }

    public Boolean getShowPhoneHintSelector() {
        return showPhoneHintSelector;
    }

    public void setShowPhoneHintSelector(Boolean showPhoneHintSelector) {
        this.showPhoneHintSelector = showPhoneHintSelector;
    }

    public ArrayList<BChannel> getbChannels() {
        return bChannels;
    }

    public void setbChannels(ArrayList<BChannel> bChannels) {
        this.bChannels = bChannels;
    }

    public Boolean getRedirectCG() {
        return redirectCG;
    }

    public void setRedirectCG(Boolean redirectCG) {
        this.redirectCG = redirectCG;
    }

    public JSONObject getCgParameters() {
        return cgParameters;
    }

    public void setCgParameters(JSONObject cgParameters) {
        this.cgParameters = cgParameters;
    }

    public ArrayList<BChannelSmsFlow> getbChannelsSmsFlow() {
        return bChannelsSmsFlow;
    }

    public void setbChannelsSmsFlow(ArrayList<BChannelSmsFlow> bChannelsSmsFlow) {
        this.bChannelsSmsFlow = bChannelsSmsFlow;
    }

    /**
     * Never returns null. Absent or null strings become "". The two flags and the CG parameters
     * stay null when absent, so MA_BInfo can tell "not given" apart; so do the country and channel
     * lists. A value of the wrong type stops parsing, and later fields keep their Java defaults.
     */
    public static FunctionalitySettings getFunctionalitySettings(JSONObject json, Context context, String sFlowId) {
        // Created before the try so that a failure part-way still returns this object with the
        // fields set so far.
        FunctionalitySettings functionalitySettings = new FunctionalitySettings();
        try {

            // The isNull check makes an explicit JSON null act like a missing key, so it also
            // yields "".
            if (json.has("userCountry") && !json.isNull("userCountry"))
                functionalitySettings.setUserCountry(json.getString("userCountry"));
            else functionalitySettings.setUserCountry("");

            if (json.has("userCountryCode") && !json.isNull("userCountryCode"))
                functionalitySettings.setUserCountryCode(json.getString("userCountryCode"));
            else functionalitySettings.setUserCountryCode("");

            if (json.has("startupMode") && !json.isNull("startupMode"))
                functionalitySettings.setStartupMode(json.getString("startupMode"));
            else functionalitySettings.setStartupMode("");

            if (json.has("correctedNumber") && !json.isNull("correctedNumber"))
                functionalitySettings.setCorrectedNumber(json.getString("correctedNumber"));
            else functionalitySettings.setCorrectedNumber("");

            // A value here that is not an array makes getJSONArray throw and ends parsing. For
            // example, "supportedCountries": "x" leaves showPhoneHintSelector and all channel
            // fields null, while the four strings are already set.
            if (json.has("supportedCountries") && !json.isNull("supportedCountries"))
                functionalitySettings.setSupportedCountries(SupportedCountry.getSupportedCountries(json.getJSONArray("supportedCountries")));

            if (json.has("showPhoneHintSelector") && !json.isNull("showPhoneHintSelector"))
                functionalitySettings.setShowPhoneHintSelector(json.getBoolean("showPhoneHintSelector"));

            // sFlowId must be non-null. Flow "1" also reads the CG redirect flag and parameters;
            // any other flow id reads no channels.
            if (sFlowId.equalsIgnoreCase("1")) {
                // The same key is read as BChannel objects here and as BChannelSmsFlow objects in
                // the flow "2" branch.
                if (json.has("bChannels") && !json.isNull("bChannels"))
                    functionalitySettings.setbChannels(BChannel.getBChannels(json.getJSONArray("bChannels")));

                if (json.has("redirectCG") && !json.isNull("redirectCG"))
                    functionalitySettings.setRedirectCG(json.getBoolean("redirectCG"));

                if (json.has("cgParameters") && !json.isNull("cgParameters"))
                    functionalitySettings.setCgParameters(json.getJSONObject("cgParameters"));

            } else if (sFlowId.equalsIgnoreCase("2")) {
                if (json.has("bChannels") && !json.isNull("bChannels"))
                    functionalitySettings.setbChannelsSmsFlow(BChannelSmsFlow.getBChannelsSmsFlow(json.getJSONArray("bChannels")));
            }

        } catch (Exception ex) {
            // The exception is logged and swallowed. A null json fails at the first has call, so
            // even the strings stay null. A null sFlowId fails at the flow check, after the
            // strings, countries and hint flag are set.
            Logcat.e(TAG, "getFunctionalitySettings Error : " + ex.toString());
        }
        return functionalitySettings;
    }
}
