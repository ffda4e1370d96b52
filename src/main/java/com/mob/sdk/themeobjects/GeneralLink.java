/*
 * Holds a text link's font color and text and parses them from the Font-Color and Text keys. The
 * same type serves the terms, privacy and wrong-number links that Theme and VCodeTheme parse.
 */
package com.mob.sdk.themeobjects;

import org.json.JSONObject;

/**
 * it indicates TermsAndConditions, PrivacyPolicies and WrongNumber links
 */
public class GeneralLink {

    private String mFontColor;
    private String mText;

    public GeneralLink() {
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
     * Builds and returns a new link without touching the receiver. Absent keys give empty strings,
     * while an exception partway through leaves the unread field null.
     */
    public GeneralLink getAskGeneralLinkFromJson(JSONObject result) {
        GeneralLink askGeneralLink = new GeneralLink();
        try {
            if (result.has("Font-Color")) {
                askGeneralLink.setmFontColor(result.getString("Font-Color"));
            } else {
                askGeneralLink.setmFontColor("");
            }

            if (result.has("Text")) {
                askGeneralLink.setmText(result.getString("Text"));
            } else {
                askGeneralLink.setmText("");
            }


        } catch (Exception e) {
        }
        return askGeneralLink;
    }

}
