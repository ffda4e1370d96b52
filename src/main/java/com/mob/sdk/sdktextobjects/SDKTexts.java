/*
 * Holds the user-facing strings for an SDK's phone-number, PIN and registration screens, with one
 * String field per text and a plain getter and setter for each. The static factory
 * getSDKTextFromJson builds an instance from a JSONObject. For each text it stores the value of a
 * named key when the key is present, and an English default when it is absent. All 35 keys are
 * read one after another inside a single try block. If one read throws, the texts already read
 * keep their values and every text after it stays null.
 */
package com.mob.sdk.sdktextobjects;

import org.json.JSONObject;

/**
 * A new instance has every field null, because no field has an initializer and there is no
 * explicit constructor; only the factory or the setters give the fields values.
 */
public class SDKTexts {

    /**
     * Each field holds one display string. The JSON key that fills it is listed in
     * getSDKTextFromJson and does not always match the field name, so check the factory before
     * renaming a key or a field.
     */
    private String mWelcome;

    private String mPleaseWait;

    private String mSearch;

    /**
     * Filled from key "failedS", with the default "Failed to register!" when the key is absent.
     */
    private String mFailedS;

    /**
     * Unlike most of its neighbours this field has no m prefix, so its accessors are getThanksForS
     * and setThanksForS rather than an m-style name.
     */
    private String thanksForS;

    /**
     * Filled from key "alreadyS", with the default "You are already registered to this service!".
     */
    private String mAlreadyS;

    private String mServerConnectionError;

    private String mInternetConnectionError;

    private String mFullVersionNotAllowed;

    private String mMissingMSISDN;

    private String mInvalidMSISDN;

    /**
     * Filled from key "missingCode", not "missingPincode". A payload that uses the field's name
     * instead is not matched, and the default "Please Enter Code" is stored without any error.
     */
    private String mMissingPincode;

    private String mOK;

    private String mOpNotSupported;

    private String mCancel;

    private String mSelectCountry;

    /**
     * Filled from key "checkboxRequired"; the default asks the user to accept the terms and
     * conditions.
     */
    private String checkboxRequired;

    private String membershipExpired;

    private String limitedVersion;

    private String phoneNumber;

    private String upgrade;

    private String invalidNumber;

    private String invalidPin;

    private String tryAgain;

    private String verifying;

    private String enterCorrectKeyword;

    private String enterCorrectPin;

    private String update;

    /**
     * Filled from key "appNeedUpdate", without the s that the field name has, so a payload key
     * spelled like the field falls back to the default.
     */
    private String appNeedsUpdate;

    /**
     * Starts with an uppercase letter, but its accessors are getVerifyMsisdn and setVerifyMsisdn,
     * and the factory reads key "verifyMsisdn".
     */
    private String VerifyMsisdn;

    /**
     * Starts with an uppercase letter like VerifyMsisdn; it is filled from key
     * "hintSelectorChangeCountry".
     */
    private String HintSelectorChangeCountry;

    private String mNotifications;

    /**
     * Filled from key "notificationDetails", singular, while the field name says Notifications.
     */
    private String mNotificationsDetails;

    private String country;

    /**
     * Declared last but read fourteenth in the factory, so whether it survives a failed read
     * depends on the factory's order, not on the order of the fields.
     */
    private String missingKeyword;

    public String getmOK() {
        return mOK;
    }

    /**
     * The setters store the argument exactly as given, null and empty strings included. The
     * factory's defaults apply only while it builds an instance, so a later setter call with null
     * makes the matching getter return null.
     */
    public void setmOK(String mOK) {
        this.mOK = mOK;
    }

    public String getmCancel() {
        return mCancel;
    }

    public void setmCancel(String mCancel) {
        this.mCancel = mCancel;
    }

    public String getmMissingPincode() {
        return mMissingPincode;
    }

    public void setmMissingPincode(String mMissingPincode) {
        this.mMissingPincode = mMissingPincode;
    }

    public String getCheckboxRequired() {
        return checkboxRequired;
    }

    public void setCheckboxRequired(String checkboxRequired) {
        this.checkboxRequired = checkboxRequired;
    }

    public String getMissingKeyword() {
        return missingKeyword;
    }

    public void setMissingKeyword(String missingKeyword) {
        this.missingKeyword = missingKeyword;
    }

    /**
     * MSISDN here is the user's phone number as the texts use it. The default for this text asks
     * the user to enter a phone number.
     */
    public String getmMissingMSISDN() {
        return mMissingMSISDN;
    }

    public void setmMissingMSISDN(String mMissingMSISDN) {
        this.mMissingMSISDN = mMissingMSISDN;
    }

    public String getmInvalidMSISDN() {
        return mInvalidMSISDN;
    }

    public void setmInvalidMSISDN(String mInvalidMSISDN) {
        this.mInvalidMSISDN = mInvalidMSISDN;
    }

    public String getmWelcome() {
        return mWelcome;
    }

    public void setmWelcome(String mWelcome) {
        this.mWelcome = mWelcome;
    }

    public String getmPleaseWait() {
        return mPleaseWait;
    }

    public void setmPleaseWait(String mPleaseWait) {
        this.mPleaseWait = mPleaseWait;
    }

    public String getmSelectCountry() {
        return mSelectCountry;
    }

    public void setmSelectCountry(String mSelectCountry) {
        this.mSelectCountry = mSelectCountry;
    }

    public String getmAlreadyS() {
        return mAlreadyS;
    }

    public void setmAlreadyS(String mAlreadyS) {
        this.mAlreadyS = mAlreadyS;
    }

    public String getmFailedS() {
        return mFailedS;
    }

    public void setmFailedS(String mFailedS) {
        this.mFailedS = mFailedS;
    }

    public String getmServerConnectionError() {
        return mServerConnectionError;
    }

    public void setmServerConnectionError(String mServerConnectionError) {
        this.mServerConnectionError = mServerConnectionError;
    }

    public String getmInternetConnectionError() {
        return mInternetConnectionError;
    }

    public void setmInternetConnectionError(String mInternetConnectionError) {
        this.mInternetConnectionError = mInternetConnectionError;
    }

    public String getmFullVersionNotAllowed() {
        return mFullVersionNotAllowed;
    }

    public void setmFullVersionNotAllowed(String mFullVersionNotAllowed) {
        this.mFullVersionNotAllowed = mFullVersionNotAllowed;
    }

    public String getmNotifications() {
        return mNotifications;
    }

    public void setmNotifications(String mNotifications) {
        this.mNotifications = mNotifications;
    }

    public String getmNotificationsDetails() {
        return mNotificationsDetails;
    }

    public void setmNotificationsDetails(String mNotificationsDetails) {
        this.mNotificationsDetails = mNotificationsDetails;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getmSearch() {
        return mSearch;
    }

    public void setmSearch(String mSearch) {
        this.mSearch = mSearch;
    }

    public String getMembershipExpired() {
        return membershipExpired;
    }

    public void setMembershipExpired(String membershipExpired) {
        this.membershipExpired = membershipExpired;
    }

    public String getLimitedVersion() {
        return limitedVersion;
    }

    public void setLimitedVersion(String limitedVersion) {
        this.limitedVersion = limitedVersion;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUpgrade() {
        return upgrade;
    }

    public void setUpgrade(String upgrade) {
        this.upgrade = upgrade;
    }

    public String getInvalidNumber() {
        return invalidNumber;
    }

    public void setInvalidNumber(String invalidNumber) {
        this.invalidNumber = invalidNumber;
    }

    public String getInvalidPin() {
        return invalidPin;
    }

    public void setInvalidPin(String invalidPin) {
        this.invalidPin = invalidPin;
    }

    public String getTryAgain() {
        return tryAgain;
    }

    public void setTryAgain(String tryAgain) {
        this.tryAgain = tryAgain;
    }

    public String getVerifying() {
        return verifying;
    }

    public void setVerifying(String verifying) {
        this.verifying = verifying;
    }

    public String getEnterCorrectKeyword() {
        return enterCorrectKeyword;
    }

    public void setEnterCorrectKeyword(String enterCorrectKeyword) {
        this.enterCorrectKeyword = enterCorrectKeyword;
    }

    public String getEnterCorrectPin() {
        return enterCorrectPin;
    }

    public void setEnterCorrectPin(String enterCorrectPin) {
        this.enterCorrectPin = enterCorrectPin;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getAppNeedsUpdate() {
        return appNeedsUpdate;
    }

    public void setAppNeedsUpdate(String appNeedsUpdate) {
        this.appNeedsUpdate = appNeedsUpdate;
    }

    /**
     * Returns the uppercase-named field VerifyMsisdn, which the factory fills from key
     * "verifyMsisdn".
     */
    public String getVerifyMsisdn() {
        return VerifyMsisdn;
    }

    public void setVerifyMsisdn(String verifyMsisdn) {
        this.VerifyMsisdn = verifyMsisdn;
    }

    public String getHintSelectorChangeCountry() {
        return HintSelectorChangeCountry;
    }

    public void setHintSelectorChangeCountry(String hintSelectorChangeCountry) {
        this.HintSelectorChangeCountry = hintSelectorChangeCountry;
    }

    public String getThanksForS() {
        return thanksForS;
    }

    public void setThanksForS(String thanksForS) {
        this.thanksForS = thanksForS;
    }

    public String getmOpNotSupported() {
        return mOpNotSupported;
    }

    public void setmOpNotSupported(String mOpNotSupported) {
        this.mOpNotSupported = mOpNotSupported;
    }

    /**
     * Builds an instance by checking each key with has() and then either copying its string or
     * storing a fixed English default. For example, given {"ok":"Aceptar"}, getmOK returns
     * "Aceptar" and getmCancel returns the default "Cancel". The method never throws and never
     * returns null: any failure is caught below and leaves a partly or fully null instance.
     */
    public static SDKTexts getSDKTextFromJson(JSONObject jsonObject) {
        SDKTexts sdkTexts = new SDKTexts();
        // One try block covers all the reads, so the first exception ends reading for every key
        // that follows. For example, if the read of "pleaseWait" throws, mWelcome keeps its value
        // and the other 34 fields stay null.
        try {
            // The has() check chooses between the payload value and the default. A key that is
            // present wins even if its value is an empty string, so the default is used only when
            // the key is absent.
            if (jsonObject.has("welcome")) {
                sdkTexts.setmWelcome(jsonObject.getString("welcome"));
            } else {
                sdkTexts.setmWelcome("Welcome");
            }
            if (jsonObject.has("pleaseWait")) {
                sdkTexts.setmPleaseWait(jsonObject.getString("pleaseWait"));
            } else {
                sdkTexts.setmPleaseWait("Please wait");
            }
            if (jsonObject.has("search")) {
                sdkTexts.setmSearch(jsonObject.getString("search"));
            } else {
                sdkTexts.setmSearch("Search");
            }
            // selectCountry is read fourth, ahead of fields declared before it, so a failure after
            // this point still leaves mSelectCountry filled.
            if (jsonObject.has("selectCountry")) {
                sdkTexts.setmSelectCountry(jsonObject.getString("selectCountry"));
            } else {
                sdkTexts.setmSelectCountry("Select Country");
            }
            if (jsonObject.has("alreadyS")) {
                sdkTexts.setmAlreadyS(jsonObject.getString("alreadyS"));
            } else {
                sdkTexts.setmAlreadyS("You are already registered to this service!");
            }
            if (jsonObject.has("failedS")) {
                sdkTexts.setmFailedS(jsonObject.getString("failedS"));
            } else {
                sdkTexts.setmFailedS("Failed to register!");
            }
            if (jsonObject.has("serverConnectionError")) {
                sdkTexts.setmServerConnectionError(jsonObject.getString("serverConnectionError"));
            } else {
                sdkTexts.setmServerConnectionError("Error in Connection with server");
            }
            if (jsonObject.has("thanksForS")) {
                sdkTexts.setThanksForS(jsonObject.getString("thanksForS"));
            } else {
                sdkTexts.setThanksForS("Thank you for registering.");
            }
            if (jsonObject.has("internetConnectionError")) {
                sdkTexts.setmInternetConnectionError(jsonObject.getString("internetConnectionError"));
            } else {
                sdkTexts.setmInternetConnectionError("No internet connection. Please try again later.");
            }
            if (jsonObject.has("fullVersionNotAllowed")) {
                sdkTexts.setmFullVersionNotAllowed(jsonObject.getString("fullVersionNotAllowed"));
            } else {
                sdkTexts.setmFullVersionNotAllowed("Full version is not available in your country.");
            }
            if (jsonObject.has("missingMSISDN")) {
                sdkTexts.setmMissingMSISDN(jsonObject.getString("missingMSISDN"));
            } else {
                sdkTexts.setmMissingMSISDN("Please enter phone number");
            }
            if (jsonObject.has("invalidMSISDN")) {
                sdkTexts.setmInvalidMSISDN(jsonObject.getString("invalidMSISDN"));
            } else {
                sdkTexts.setmInvalidMSISDN("Enter valid phone number");
            }
            // Here the key "missingCode" is mapped to mMissingPincode, which is the one place
            // where the JSON key and the setter names differ in wording.
            if (jsonObject.has("missingCode")) {
                sdkTexts.setmMissingPincode(jsonObject.getString("missingCode"));
            } else {
                sdkTexts.setmMissingPincode("Please Enter Code");
            }
            if (jsonObject.has("missingKeyword")) {
                sdkTexts.setMissingKeyword(jsonObject.getString("missingKeyword"));
            } else {
                sdkTexts.setMissingKeyword("Enter the keyword received by SMS");
            }
            if (jsonObject.has("ok")) {
                sdkTexts.setmOK(jsonObject.getString("ok"));
            } else {
                sdkTexts.setmOK("OK");
            }
            if (jsonObject.has("opNotSupported")) {
                sdkTexts.setmOpNotSupported(jsonObject.getString("opNotSupported"));
            } else {
                sdkTexts.setmOpNotSupported("Your mobile operator is not supported for premium features.");
            }
            if (jsonObject.has("cancel")) {
                sdkTexts.setmCancel(jsonObject.getString("cancel"));
            } else {
                sdkTexts.setmCancel("Cancel");
            }
            // The default is all uppercase, "NOTIFICATIONS". A payload value is stored as given,
            // with no case change.
            if (jsonObject.has("notifications")) {
                sdkTexts.setmNotifications(jsonObject.getString("notifications"));
            } else {
                sdkTexts.setmNotifications("NOTIFICATIONS");
            }
            // Reads the singular key "notificationDetails" into the field mNotificationsDetails.
            if (jsonObject.has("notificationDetails")) {
                sdkTexts.setmNotificationsDetails(jsonObject.getString("notificationDetails"));
            } else {
                sdkTexts.setmNotificationsDetails("Notification Details");
            }
            if (jsonObject.has("checkboxRequired")) {
                sdkTexts.setCheckboxRequired(jsonObject.getString("checkboxRequired"));
            } else {
                sdkTexts.setCheckboxRequired("Make sure to accept the terms and conditions");
            }
            if (jsonObject.has("country")) {
                sdkTexts.setCountry(jsonObject.getString("country"));
            } else {
                sdkTexts.setCountry("Country");
            }
            if (jsonObject.has("membershipExpired")) {
                sdkTexts.setMembershipExpired(jsonObject.getString("membershipExpired"));
            } else {
                sdkTexts.setMembershipExpired("Your membership has expired. Do you want to register again?");
            }
            if (jsonObject.has("limitedVersion")) {
                sdkTexts.setLimitedVersion(jsonObject.getString("limitedVersion"));
            } else {
                sdkTexts.setLimitedVersion("Free version");
            }
            if (jsonObject.has("phoneNumber")) {
                sdkTexts.setPhoneNumber(jsonObject.getString("phoneNumber"));
            } else {
                sdkTexts.setPhoneNumber("Phone number");
            }
            if (jsonObject.has("upgrade")) {
                sdkTexts.setUpgrade(jsonObject.getString("upgrade"));
            } else {
                // Like "NOTIFICATIONS", the default "UPGRADE NOW" is written in uppercase, and no
                // case conversion happens anywhere in this class.
                sdkTexts.setUpgrade("UPGRADE NOW");
            }
            if (jsonObject.has("invalidNumber")) {
                sdkTexts.setInvalidNumber(jsonObject.getString("invalidNumber"));
            } else {
                sdkTexts.setInvalidNumber("Invalid Number");
            }
            if (jsonObject.has("invalidPin")) {
                sdkTexts.setInvalidPin(jsonObject.getString("invalidPin"));
            } else {
                sdkTexts.setInvalidPin("Invalid Pin");
            }
            if (jsonObject.has("tryAgain")) {
                sdkTexts.setTryAgain(jsonObject.getString("tryAgain"));
            } else {
                sdkTexts.setTryAgain("Try Again");
            }
            if (jsonObject.has("verifying")) {
                sdkTexts.setVerifying(jsonObject.getString("verifying"));
            } else {
                sdkTexts.setVerifying("Verifying");
            }
            if (jsonObject.has("enterCorrectKeyword")) {
                sdkTexts.setEnterCorrectKeyword(jsonObject.getString("enterCorrectKeyword"));
            } else {
                sdkTexts.setEnterCorrectKeyword("Enter the correct keyword received by SMS.");
            }
            if (jsonObject.has("enterCorrectPin")) {
                sdkTexts.setEnterCorrectPin(jsonObject.getString("enterCorrectPin"));
            } else {
                sdkTexts.setEnterCorrectPin("Please enter correct pincode.");
            }
            if (jsonObject.has("update")) {
                sdkTexts.setUpdate(jsonObject.getString("update"));
            } else {
                sdkTexts.setUpdate("Update");
            }
            // Reads the key "appNeedUpdate", without an s, into appNeedsUpdate. Adding a payload
            // key spelled "appNeedsUpdate" would not be picked up.
            if (jsonObject.has("appNeedUpdate")) {
                sdkTexts.setAppNeedsUpdate(jsonObject.getString("appNeedUpdate"));
            } else {
                sdkTexts.setAppNeedsUpdate("This app needs update.");
            }
            if (jsonObject.has("verifyMsisdn")) {
                sdkTexts.setVerifyMsisdn(jsonObject.getString("verifyMsisdn"));
            } else {
                sdkTexts.setVerifyMsisdn("Please enter the phone number you registered with for verification");
            }
            // This is the last read. Reaching the end of this block means all 35 fields hold
            // either a payload value or a default.
            if (jsonObject.has("hintSelectorChangeCountry")) {
                sdkTexts.setHintSelectorChangeCountry(jsonObject.getString("hintSelectorChangeCountry"));
            } else {
                sdkTexts.setHintSelectorChangeCountry("Please enter phone number corresponding to country code or select your country");
            }
        } catch (Exception ex) {
            // Texts not read before the failure stay null.
        }
        // Always returns the instance created at the start. If jsonObject is null, the first has()
        // call throws a NullPointerException, the catch swallows it, and every getter on the
        // returned instance yields null.
        return sdkTexts;
    }
}
