/*
 * Holds a theme background as a type number plus color and image strings, and builds one from a
 * JSON object with keys Type, Color and Image. Absent keys fall back to type 0 and empty strings.
 */
package com.mob.sdk.themeobjects;

import org.json.JSONObject;

/**
 * it Indicates background of the theme
 */
public class Background {

    /**
     * indicates type of background
     */
    private int mType;

    /**
     * Background color
     */
    private String mColor;

    /**
     * Background image
     */
    private String mImage;


    public Background() {
    }

    /**
     * get type of background
     *
     * @return int type
     */
    public int getmType() {
        return mType;
    }

    /**
     * set type of background
     *
     * @param mType int type
     */
    public void setmType(int mType) {
        this.mType = mType;
    }

    public String getmColor() {
        return mColor;
    }

    public void setmColor(String mColor) {
        this.mColor = mColor;
    }

    public String getmImage() {
        return mImage;
    }

    public void setmImage(String mImage) {
        this.mImage = mImage;
    }

    /**
     * Returns a new instance and leaves the receiver unchanged. The reads run in the order Type,
     * Color, Image inside one try block, and the first read that throws ends parsing. Later
     * strings then stay null instead of empty: a non-numeric Type, for example, leaves both color
     * and image null.
     */
    public Background getBackgroundFromJson(JSONObject result) {
        Background background = new Background();
        try {
            if (result.has("Type")) {
                background.setmType(result.getInt("Type"));
            } else {
                background.setmType(0);
            }

            if (result.has("Color")) {
                background.setmColor(result.getString("Color"));
            } else {
                background.setmColor("");
            }

            if (result.has("Image")) {
                background.setmImage(result.getString("Image"));
            } else {
                background.setmImage("");
            }

        } catch (Exception e) {
        }

        return background;
    }
}
