/*
 * Holds the visibility, a location number, the font color and the text of a limited-version link,
 * parsed from the LimitedVersion section of the theme JSON. Absent keys give false, 0 and empty
 * strings.
 */
package com.mob.sdk.themeobjects;

import org.json.JSONObject;

/**
 * it indicates LimitedVersion from the theme
 */
public class LimitedLink {

    private boolean mShow;
    private int mLocation;
    private String mFontColor;
    private String mText;

    /**
     * Location starts at 0, matching the fallback used when the Location key is absent.
     */
    public LimitedLink() {
        mLocation = 0;
    }

    public boolean ismShow() {
        return mShow;
    }

    public void setmShow(boolean mShow) {
        this.mShow = mShow;
    }

    public int getmLocation() {
        return mLocation;
    }

    public void setmLocation(int mLocation) {
        this.mLocation = mLocation;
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
     * Returns a new object and does not use the receiver. Keys are read in the order Show,
     * Location, Font-Color, Text, and the first failing read ends parsing silently. For example, a
     * Location of "left" makes getInt throw: show keeps its parsed value, location stays 0, and
     * both strings stay null.
     */
    public LimitedLink getLimitedLinkFromJson(JSONObject result) {
        LimitedLink limitedLink = new LimitedLink();
        try {
            if (result.has("Show")) {
                limitedLink.setmShow(result.getBoolean("Show"));
            } else {
                limitedLink.setmShow(false);
            }

            if (result.has("Location")) {
                limitedLink.setmLocation(result.getInt("Location"));
            } else {
                limitedLink.setmLocation(0);
            }

            if (result.has("Font-Color")) {
                limitedLink.setmFontColor(result.getString("Font-Color"));
            } else {
                limitedLink.setmFontColor("");
            }

            if (result.has("Text")) {
                limitedLink.setmText(result.getString("Text"));
            } else {
                limitedLink.setmText("");
            }


        } catch (Exception e) {
        }

        return limitedLink;
    }

}
