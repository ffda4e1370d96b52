/*
 * Holds four disclaimer strings for the OTP screens and fills them through a static factory from a
 * JSON object with keys shInfo, headerInfo, middleInfo and footerInfo. Each absent key becomes an
 * empty string, so a fully parsed instance has no null fields.
 */
package com.mob.sdk.themeobjects;

import org.json.JSONObject;

/**
 *  it indicates the texts of the OTP flow
 */
public class OtpTextInfo {

    private static final String TAG = "OtpTextInfo";
    private String headerInfo;
    private String middleInfo;
    private String footerInfo;
    private String shInfo;

    public OtpTextInfo() {

    }

    public String getHeaderInfo() {
        return headerInfo;
    }

    public void setHeaderInfo(String headerInfo) {
        this.headerInfo = headerInfo;
    }

    public String getMiddleInfo() {
        return middleInfo;
    }

    public void setMiddleInfo(String middleInfo) {
        this.middleInfo = middleInfo;
    }

    public String getFooterInfo() {
        return footerInfo;
    }

    public void setFooterInfo(String footerInfo) {
        this.footerInfo = footerInfo;
    }

    public String getShInfo() {
        return shInfo;
    }

    public void setShInfo(String shInfo) {
        this.shInfo = shInfo;
    }

    /**
     * Static, so callers need no throwaway instance. Reads run in the order shInfo, headerInfo,
     * middleInfo, footerInfo. If one throws, the catch returns the object with that field and all
     * later ones null, and a null argument returns all four null.
     */
    public static OtpTextInfo getOTPDisclaimersFromJson(JSONObject result) {
        OtpTextInfo otpTextInfo = new OtpTextInfo();
        try {

            if (result.has("shInfo")) {
                otpTextInfo.setShInfo(result.getString("shInfo"));
            } else {
                otpTextInfo.setShInfo("");
            }

            if (result.has("headerInfo")) {
                otpTextInfo.setHeaderInfo(result.getString("headerInfo"));
            } else {
                otpTextInfo.setHeaderInfo("");
            }

            if (result.has("middleInfo")) {
                otpTextInfo.setMiddleInfo(result.getString("middleInfo"));
            } else {
                otpTextInfo.setMiddleInfo("");
            }

            if (result.has("footerInfo")) {
                otpTextInfo.setFooterInfo(result.getString("footerInfo"));
            } else {
                otpTextInfo.setFooterInfo("");
            }

        } catch (Exception e) {

        }
        return otpTextInfo;
    }


}
