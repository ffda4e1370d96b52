/*
 * Holds a text box's font color, text and hint color, parsed from the Font-Color, Text and
 * Hint-Color keys. Unlike the color fields of the other theme parts, both colors here default to
 * "#808080" rather than an empty string, while text defaults to empty.
 */
package com.mob.sdk.themeobjects;

import org.json.JSONObject;

/**
 *  it indicates the TextBox from the theme and VCode theme.
 */
public class TextBox {

    private String mFontColor;
    private String mText;
    private String mHintColor;

    public TextBox() {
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

    public String getmHintColor() {
        return mHintColor;
    }

    public void setmHintColor(String mHintColor) {
        this.mHintColor = mHintColor;
    }

    /**
     * Returns a new instance without changing the receiver. If a read throws, the catch returns it
     * with that field and the later ones null, so neither color default is applied. A null
     * argument yields all three fields null.
     */
    public TextBox getTextBoxFromJson(JSONObject result) {
        TextBox textBox = new TextBox();

        try {
            if (result.has("Font-Color")) {
                textBox.setmFontColor(result.getString("Font-Color"));
            } else {
                textBox.setmFontColor("#808080");
            }

            if (result.has("Text")) {
                textBox.setmText(result.getString("Text"));
            } else {
                textBox.setmText("");
            }

            if (result.has("Hint-Color")) {
                textBox.setmHintColor(result.getString("Hint-Color"));
            } else {
                textBox.setmHintColor("#808080");
            }

        } catch (Exception e) {
        }

        return textBox;
    }
}
