/*
 * Holds the flow id, the detected country and PLMN, and the nested Layout parsed from a settings
 * JSON object. getGeneralSettingsFromJson fills the flat fields first and then builds the Layout,
 * passing it the flow id it has already resolved.
 */
package com.mob.sdk.objects;

import android.content.Context;

import org.json.JSONObject;

public class GeneralSettings {
    private static final String TAG = GeneralSettings.class.getSimpleName();
    private String idSFlow;
    private String detectedCountry;
    private String detectedPlmn;
    private Layout layout;

    public GeneralSettings() {
    }

    public String getIdSFlow() {
        return idSFlow;
    }

    public void setIdSFlow(String idSFlow) {
        this.idSFlow = idSFlow;
    }

    public String getDetectedCountry() {
        return detectedCountry;
    }

    public void setDetectedCountry(String detectedCountry) {
        this.detectedCountry = detectedCountry;
    }

    public String getDetectedPlmn() {
        return detectedPlmn;
    }

    public void setDetectedPlmn(String detectedPlmn) {
        this.detectedPlmn = detectedPlmn;
    }

    public Layout getLayout() {
        return layout;
    }

    public void setLayout(Layout layout) {
        this.layout = layout;
    }


    /**
     * Always returns a non-null object. The empty catch leaves every field after a failing key
     * unset, without logging.
     */
    public static GeneralSettings getGeneralSettingsFromJson(JSONObject json, Context context) {
        GeneralSettings generalSettings = new GeneralSettings();
        try {

            // The flow id has to be set before Layout is parsed, because getIdSFlow is what is
            // passed down; with no sFlowId, the Layout receives "1".
            if (json.has("sFlowId") && !json.isNull("sFlowId"))
                generalSettings.setIdSFlow(json.getString("sFlowId"));
            else generalSettings.setIdSFlow("1");

            if (json.has("detectedCountry") && !json.isNull("detectedCountry"))
                generalSettings.setDetectedCountry(json.getString("detectedCountry"));
            else generalSettings.setDetectedCountry("");

            if (json.has("detectedPLMN") && !json.isNull("detectedPLMN"))
                generalSettings.setDetectedPlmn(json.getString("detectedPLMN"));
            else generalSettings.setDetectedPlmn("");

            // layout stays null when the key is absent or null.
            if (json.has("Layout") && !json.isNull("Layout"))
                generalSettings.setLayout(Layout.getLayoutFromJson(json.getJSONObject("Layout"), context, generalSettings.getIdSFlow()));

        } catch (Exception ex) {
        }
        return generalSettings;
    }
}
