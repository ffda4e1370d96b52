/*
 * Holds a button's styling and content and parses it from JSON, where the content comes in one of
 * two shapes. Type, Font-Color and Background-Color are always attempted. A flag then selects
 * either a plain Icon and Text pair or two nested ButtonGeneral entries under buttonMSISDN and
 * buttonSMS. Fields of the shape not chosen stay null.
 */
package com.mob.sdk.themeobjects;

import org.json.JSONObject;

/**
 *it indicates button from the theme and VCode theme
 */
public class Button {
    private int mType;
    private String mBackgroundColor;
    private String mFontColor;
    private String mText;
    private String mIcon;
    /**
     * Set only in the SMS-flow shape; both nested buttons stay null in the other shape or when
     * their key is absent.
     */
    private ButtonGeneral buttonMsisdn;
    private ButtonGeneral buttonSms;

    public Button() {
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

    public String getmBackgroundColor() {
        return mBackgroundColor;
    }

    public void setmBackgroundColor(String mBackgroundColor) {
        this.mBackgroundColor = mBackgroundColor;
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

    public String getmIcon() {
        return mIcon;
    }

    public void setmIcon(String mIcon) {
        this.mIcon = mIcon;
    }

    public ButtonGeneral getButtonMsisdn() {
        return buttonMsisdn;
    }

    public void setButtonMsisdn(ButtonGeneral buttonMsisdn) {
        this.buttonMsisdn = buttonMsisdn;
    }

    public ButtonGeneral getButtonSms() {
        return buttonSms;
    }

    public void setButtonSms(ButtonGeneral buttonSms) {
        this.buttonSms = buttonSms;
    }

    /**
     * Returns a new Button without changing the receiver. With isSMSFlow true, only the nested
     * objects are parsed and mIcon and mText stay null. With false, only Icon and Text are read,
     * defaulting to empty strings. Any exception ends parsing silently, so a buttonMSISDN value
     * that is not a JSON object leaves both nested buttons null.
     */
    public Button getButtonFromJson(JSONObject result, boolean isSMSFlow) {
        Button button = new Button();

        try {

            if (result.has("Font-Color")) {
                button.setmFontColor(result.getString("Font-Color"));
            } else {
                button.setmFontColor("");
            }

            if (result.has("Type")) {
                button.setmType(result.getInt("Type"));
            } else {
                button.setmType(0);
            }

            if (result.has("Background-Color")) {
                button.setmBackgroundColor(result.getString("Background-Color"));
            } else {
                button.setmBackgroundColor("");
            }

            // Theme passes true for flow 2 and false for flow 1, and VCodeTheme passes false.
            if (isSMSFlow) {

                if (result.has("buttonMSISDN")) {
                    button.setButtonMsisdn(new ButtonGeneral().getButtonGeneralFromJson(result.getJSONObject("buttonMSISDN")));
                }

                if (result.has("buttonSMS")) {
                    button.setButtonSms(new ButtonGeneral().getButtonGeneralFromJson(result.getJSONObject("buttonSMS")));
                }


            } else {

                if (result.has("Icon")) {
                    button.setmIcon(result.getString("Icon"));
                } else {
                    button.setmIcon("");
                }

                if (result.has("Text")) {
                    button.setmText(result.getString("Text"));
                } else {
                    button.setmText("");
                }
            }


        } catch (Exception e) {
        }

        return button;
    }
}
