/*
 * Holds the icon and text of one nested button and reads them from a JSON object's Icon and Text
 * keys, using empty strings for absent keys.
 */
package com.mob.sdk.themeobjects;

import org.json.JSONObject;

/**
 *it indicates General button of the SMS flow button
 */
public class ButtonGeneral {
    private String mText;
    private String mIcon;


    public ButtonGeneral() {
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


    /**
     * Returns a new instance and leaves the receiver as is. If reading Icon throws, the catch
     * returns the instance with both fields null, and a null argument gives the same result.
     */
    public ButtonGeneral getButtonGeneralFromJson(JSONObject result) {
        ButtonGeneral buttongeneral = new ButtonGeneral();

        try {

            if (result.has("Icon")) {
                buttongeneral.setmIcon(result.getString("Icon"));
            } else {
                buttongeneral.setmIcon("");
            }

            if (result.has("Text")) {
                buttongeneral.setmText(result.getString("Text"));
            } else {
                buttongeneral.setmText("");
            }


        } catch (Exception e) {
        }

        return buttongeneral;
    }
}
