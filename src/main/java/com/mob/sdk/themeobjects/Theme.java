/*
 * Collects the parts of a screen theme and builds them from a JSON object through a static factory
 * that hands each section to its own parser. A flow ID selects which input parts are read. "1"
 * reads TextBox, a Button in its Icon-and-Text shape and the MSISDNCheckBox; "2" reads TextBox and
 * a Button in its SMS-flow shape; any other value reads none of these. Font family, background,
 * limited-version link, terms link and privacy link are then attempted for every flow.
 */
package com.mob.sdk.themeobjects;

import org.json.JSONObject;

/**
 * it indicates An object that contains Options for theme customization
 */
public class Theme {
    private TextBox mTextBox;
    private Button mButton;
    /**
     * Filled only for flow "1"; stays null for other flows or when MSISDNCheckBox is absent.
     */
    private OtpVcodeCheckbox mOtpCheckbox;
    private GeneralLink mTermsAndConditions;
    private GeneralLink mPrivacyPolicy;
    /**
     * Empty when Font-Family is absent, but null if parsing stopped before reaching it.
     */
    private String mFontFamily;
    private Background mThemeBackground;
    private LimitedLink mLimitedLink;

    public Theme() {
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

    public OtpVcodeCheckbox getmOtpCheckbox() {
        return mOtpCheckbox;
    }

    public void setmOtpCheckbox(OtpVcodeCheckbox mOtpCheckbox) {
        this.mOtpCheckbox = mOtpCheckbox;
    }

    public GeneralLink getmTermsAndConditions() {
        return mTermsAndConditions;
    }

    public void setmTermsAndConditions(GeneralLink mTermsAndConditions) {
        this.mTermsAndConditions = mTermsAndConditions;
    }

    public GeneralLink getmPrivacyPolicy() {
        return mPrivacyPolicy;
    }

    public void setmPrivacyPolicy(GeneralLink mPrivacyPolicy) {
        this.mPrivacyPolicy = mPrivacyPolicy;
    }

    public String getmFontFamily() {
        return mFontFamily;
    }

    public void setmFontFamily(String mFontFamily) {
        this.mFontFamily = mFontFamily;
    }

    public Background getmThemeBackground() {
        return mThemeBackground;
    }

    public void setmThemeBackground(Background mThemeBackground) {
        this.mThemeBackground = mThemeBackground;
    }

    public LimitedLink getmLimitedLink() {
        return mLimitedLink;
    }

    public void setmLimitedLink(LimitedLink mLimitedLink) {
        this.mLimitedLink = mLimitedLink;
    }

    /**
     * Sub-objects are set only when their key exists, so callers must expect null for any of them.
     * Each nested parser swallows its own errors, but getJSONObject throws here on a value that is
     * not an object, and that skips every later section. A Background given as a string, for
     * example, leaves the limited link, terms link and privacy link null while keeping the font
     * family. A null flowID throws at once, returning a Theme with every field null.
     */
    public static Theme getThemeFromJson(JSONObject result, String flowID) {
        Theme theme = new Theme();

        try {

            if (flowID.equalsIgnoreCase("1")) {
                if (result.has("TextBox")) {
                    theme.setmTextBox(new TextBox().getTextBoxFromJson(result.getJSONObject("TextBox")));
                }

                if (result.has("Button")) {
                    theme.setmButton(new Button().getButtonFromJson(result.getJSONObject("Button"), false));
                }

                if (result.has("MSISDNCheckBox")) {
                    theme.setmOtpCheckbox(new OtpVcodeCheckbox().getCheckboxFromJson(result.getJSONObject("MSISDNCheckBox")));
                }
            } else if (flowID.equalsIgnoreCase("2")) {
                if (result.has("TextBox")) {
                    theme.setmTextBox(new TextBox().getTextBoxFromJson(result.getJSONObject("TextBox")));
                }

                if (result.has("Button")) {
                    theme.setmButton(new Button().getButtonFromJson(result.getJSONObject("Button"), true));
                }
            }

            if (result.has("Font-Family")) {
                theme.setmFontFamily(result.getString("Font-Family"));
            } else {
                theme.setmFontFamily("");
            }


            if (result.has("Background")) {
                theme.setmThemeBackground(new Background().getBackgroundFromJson(result.getJSONObject("Background")));
            }


            if (result.has("LimitedVersion")) {
                theme.setmLimitedLink(new LimitedLink().getLimitedLinkFromJson(result.getJSONObject("LimitedVersion")));
            }


            if (result.has("TermsAndConditions")) {
                theme.setmTermsAndConditions(new GeneralLink().getAskGeneralLinkFromJson(result.getJSONObject("TermsAndConditions")));
            }

            if (result.has("PrivacyPolicies")) {
                theme.setmPrivacyPolicy(new GeneralLink().getAskGeneralLinkFromJson(result.getJSONObject("PrivacyPolicies")));
            }


        } catch (Exception e) {
        }
        return theme;
    }
}
