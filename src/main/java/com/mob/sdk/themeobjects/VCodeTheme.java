/*
 * Collects the parts of the verification-code screen theme and builds them from JSON through a
 * static factory. Each section key (VCodeTextBox, VCodeButton, AskCodeAgain, WrongNumber,
 * TextInfo, VCodeCheckBox) goes to the matching parser. A part is set only when its key exists, so
 * any getter may return null.
 */
package com.mob.sdk.themeobjects;

import org.json.JSONObject;

/**
 * it indicates An object that contains Options for VCodeTheme theme customization
 */
public class VCodeTheme {

    private TextBox mTextBox;
    private Button mButton;
    private OtpVcodeCheckbox mVcodeCheckbox;
    private VCodeTextInfo mVcodeTextInfo;
    private AskCodeAgain mAskCodeAgain;
    private GeneralLink mWrongNumber;

    public VCodeTheme() {
    }

    public GeneralLink getmWrongNumber() {
        return mWrongNumber;
    }

    public void setmWrongNumber(GeneralLink mWrongNumber) {
        this.mWrongNumber = mWrongNumber;
    }

    public Button getmButton() {
        return mButton;
    }

    public void setmButton(Button mButton) {
        this.mButton = mButton;
    }

    public TextBox getmTextBox() {
        return mTextBox;
    }

    public void setmTextBox(TextBox mTextBox) {
        this.mTextBox = mTextBox;
    }

    public AskCodeAgain getmAskCodeAgain() {
        return mAskCodeAgain;
    }

    public void setmAskCodeAgain(AskCodeAgain mAskCodeAgain) {
        this.mAskCodeAgain = mAskCodeAgain;
    }

    public VCodeTextInfo getmVcodeTextInfo() {
        return mVcodeTextInfo;
    }

    public void setmVcodeTextInfo(VCodeTextInfo mVcodeTextInfo) {
        this.mVcodeTextInfo = mVcodeTextInfo;
    }

    public OtpVcodeCheckbox getmVcodeCheckbox() {
        return mVcodeCheckbox;
    }

    public void setmVcodeCheckbox(OtpVcodeCheckbox mVcodeCheckbox) {
        this.mVcodeCheckbox = mVcodeCheckbox;
    }

    /**
     * All parts share one try block, so a section whose value is not a JSON object makes
     * getJSONObject throw and skips every section after it. For example, a null WrongNumber value
     * leaves the text info and checkbox unset. The button is parsed in its Icon-and-Text shape.
     */
    public static VCodeTheme getVcodeThemeFromJson(JSONObject result) {
        VCodeTheme theme = new VCodeTheme();

        try {
            if (result.has("VCodeTextBox")) {
                theme.setmTextBox(new TextBox().getTextBoxFromJson(result.getJSONObject("VCodeTextBox")));
            }

            if (result.has("VCodeButton")) {
                theme.setmButton(new Button().getButtonFromJson(result.getJSONObject("VCodeButton"), false));
            }

            if (result.has("AskCodeAgain")) {
                theme.setmAskCodeAgain(new AskCodeAgain().getAskCodeAgain(result.getJSONObject("AskCodeAgain")));
            }

            if (result.has("WrongNumber")) {
                theme.setmWrongNumber(new GeneralLink().getAskGeneralLinkFromJson(result.getJSONObject("WrongNumber")));
            }

            // Only TextInfo is also checked with isNull, so a JSON null there is skipped instead
            // of aborting the checkbox that follows.
            if (result.has("TextInfo") && !result.isNull("TextInfo")) {
                theme.setmVcodeTextInfo(VCodeTextInfo.getVcodeDisclaimersFromJson(result.getJSONObject("TextInfo")));
            }

            if (result.has("VCodeCheckBox")) {
                theme.setmVcodeCheckbox(new OtpVcodeCheckbox().getCheckboxFromJson(result.getJSONObject("VCodeCheckBox")));
            }


        } catch (Exception e) {

        }

        return theme;
    }
}
