/*
 * Groups the text, theme and OTP text objects of a layout and builds them from JSON. Each part is
 * parsed by its own class, and only when its key is present and not null; otherwise the field
 * stays null.
 */
package com.mob.sdk.objects;

import com.mob.sdk.sdktextobjects.SDKTexts;
import com.mob.sdk.themeobjects.OtpTextInfo;
import com.mob.sdk.themeobjects.Theme;

import org.json.JSONObject;

public class GraphicalSettings {

    private static final String TAG = GraphicalSettings.class.getSimpleName();
    private SDKTexts sdkTexts;
    private Theme theme;
    private OtpTextInfo otpTextInfo;

    public GraphicalSettings() {
    }

    public SDKTexts getSdkTexts() {
        return sdkTexts;
    }

    public void setSdkTexts(SDKTexts sdkTexts) {
        this.sdkTexts = sdkTexts;
    }

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public OtpTextInfo getOtpTextInfo() {
        return otpTextInfo;
    }

    public void setOtpTextInfo(OtpTextInfo otpTextInfo) {
        this.otpTextInfo = otpTextInfo;
    }



    /**
     * sFlowId is passed only to Theme.getThemeFromJson. Exceptions are swallowed, so one raised
     * while reading Theme skips TextInfo, while sdkTexts keeps its value.
     */
    public static GraphicalSettings getGraphicalSettingsFromJson(JSONObject json, String sFlowId) {
        GraphicalSettings graphicalSettings = new GraphicalSettings();
        try {

            if (json.has("SDKTexts") && !json.isNull("SDKTexts"))
                graphicalSettings.setSdkTexts(SDKTexts.getSDKTextFromJson(json.getJSONObject("SDKTexts")));

            if (json.has("Theme") && !json.isNull("Theme"))
                graphicalSettings.setTheme(Theme.getThemeFromJson(json.getJSONObject("Theme"), sFlowId));

            if (json.has("TextInfo") && !json.isNull("TextInfo"))
                graphicalSettings.setOtpTextInfo(OtpTextInfo.getOTPDisclaimersFromJson(json.getJSONObject("TextInfo")));

        } catch (Exception ex) {
        }
        return graphicalSettings;
    }
}
