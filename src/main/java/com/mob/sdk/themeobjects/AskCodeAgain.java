/*
 * Holds the display settings for a request-code-again control and fills them from a JSON object
 * whose keys are Font-Color, Text, Show and CountDown. The parser builds a fresh instance, fills
 * each field in that order with a fallback when its key is absent, and returns it even if parsing
 * stops partway.
 */
package com.mob.sdk.themeobjects;

import org.json.JSONObject;

/**
 *  it indicates the AskCodeAgain from VCodeFlow theme.
 */
public class AskCodeAgain {

    private String mFontColor;
    private String mText;
    private boolean mShow;
    /**
     * Starts at 30, so an instance still holds 30 when parsing stops before CountDown is read.
     */
    private int mCountDown = 30;

    public AskCodeAgain() {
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

    public boolean ismShow() {
        return mShow;
    }

    public void setmShow(boolean mShow) {
        this.mShow = mShow;
    }

    public int getmCountDown() {
        return mCountDown;
    }

    public void setmCountDown(int mCountDown) {
        this.mCountDown = mCountDown;
    }

    /**
     * Leaves the receiver untouched and returns a new object. If a read throws, the catch skips
     * the remaining steps, so later fields keep their constructor values. For example, a Show
     * value that getBoolean cannot read leaves show false instead of the true fallback and leaves
     * countdown at 30. A null argument returns null strings.
     */
    public AskCodeAgain getAskCodeAgain(JSONObject result) {
        AskCodeAgain askCodeAgain = new AskCodeAgain();

        try {
            if (result.has("Font-Color")) {
                askCodeAgain.setmFontColor(result.getString("Font-Color"));
            } else {
                askCodeAgain.setmFontColor("");
            }

            if (result.has("Text")) {
                askCodeAgain.setmText(result.getString("Text"));
            } else {
                askCodeAgain.setmText("");
            }

            if (result.has("Show")) {
                askCodeAgain.setmShow(result.getBoolean("Show"));
            } else {
                askCodeAgain.setmShow(true);
            }

            if(result.has("CountDown")) {
                askCodeAgain.setmCountDown(result.getInt("CountDown"));
            } else {
                askCodeAgain.setmCountDown(30);
            }

        } catch (Exception e) {
        }

        return askCodeAgain;
    }
}
