/*
 * Holds a checkbox's visibility, initial checked state, font color, label text and related URL,
 * and parses them from JSON. The same type backs the MSISDNCheckBox of Theme and the VCodeCheckBox
 * of VCodeTheme. Absent keys give false for both flags and empty strings for the rest.
 */
package com.mob.sdk.themeobjects;

import org.json.JSONObject;

/**
 *  it indicates the checkboxes of the theme and VCode theme
 */
public class OtpVcodeCheckbox {

    private boolean mShow;
    private boolean mChecked;
    private String mFontColor;
    private String mText;
    private String mRelatedUrl;

    public OtpVcodeCheckbox() {
    }

    public boolean ismChecked() {
        return mChecked;
    }

    public void setmChecked(boolean mChecked) {
        this.mChecked = mChecked;
    }

    public String getmRelatedUrl() {
        return mRelatedUrl;
    }

    public void setmRelatedUrl(String mRelatedUrl) {
        this.mRelatedUrl = mRelatedUrl;
    }

    public boolean ismShow() {
        return mShow;
    }

    public void setmShow(boolean mShow) {
        this.mShow = mShow;
    }

    public String getmFontColor() {
        return mFontColor;
    }

    public void setmFontColor(String mFontColor) {
        this.mFontColor = mFontColor;
    }

    public String getmText() {
        return mText;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    /**
     * Returns a new checkbox and leaves the receiver unchanged. Keys are read in the order Show,
     * Checked, Font-Color, Text, RelatedURL inside one try block, and the first read that throws
     * stops the rest. A Checked value of "yes", for example, leaves checked false and leaves font
     * color, text and related URL null instead of empty.
     */
    public OtpVcodeCheckbox getCheckboxFromJson(JSONObject result) {
        OtpVcodeCheckbox checkbox = new OtpVcodeCheckbox();

        try {

            if (result.has("Show")) {
                checkbox.setmShow(result.getBoolean("Show"));
            } else {
                checkbox.setmShow(false);
            }

            if (result.has("Checked")) {
                checkbox.setmChecked(result.getBoolean("Checked"));
            } else {
                checkbox.setmChecked(false);
            }

            if (result.has("Font-Color")) {
                checkbox.setmFontColor(result.getString("Font-Color"));
            } else {
                checkbox.setmFontColor("");
            }

            if (result.has("Text")) {
                checkbox.setmText(result.getString("Text"));
            } else {
                checkbox.setmText("");
            }

            if (result.has("RelatedURL")) {
                checkbox.setmRelatedUrl(result.getString("RelatedURL"));
            } else {
                checkbox.setmRelatedUrl("");
            }


        } catch (Exception e) {
        }

        return checkbox;
    }

}
