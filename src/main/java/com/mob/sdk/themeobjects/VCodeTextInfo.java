/*
 * Holds the header, middle and footer texts for the verification-code screen, filled by a static
 * factory from the headerInfo, middleInfo and footerInfo keys. It reads the same three keys as
 * OtpTextInfo but stores them in its own type and has no shInfo field. Absent keys give empty
 * strings.
 */
package com.mob.sdk.themeobjects;

import org.json.JSONObject;

/**
 *  it indicates the texts of VCode theme
 */
public class VCodeTextInfo {

    private static final String TAG = "VCodeTextInfo";
    private String vcodeHeaderInfo;
    private String vcodeMiddleInfo;
    private String vcodeFooterInfo;

    public VCodeTextInfo() {
    }

    public String getVcodeHeaderInfo() {
        return vcodeHeaderInfo;
    }

    public void setVcodeHeaderInfo(String vcodeheaderInfo) {
        this.vcodeHeaderInfo = vcodeheaderInfo;
    }

    public String getVcodeMiddleInfo() {
        return vcodeMiddleInfo;
    }

    public void setVcodeMiddleInfo(String vcodemiddleInfo) {
        this.vcodeMiddleInfo = vcodemiddleInfo;
    }

    public String getVcodeFooterInfo() {
        return vcodeFooterInfo;
    }

    public void setVcodeFooterInfo(String vcodefooterInfo) {
        this.vcodeFooterInfo = vcodefooterInfo;
    }

    /**
     * VCodeTheme calls this only after checking that TextInfo is present and not JSON null. Reads
     * go header, middle, footer, and the first read that throws stops the rest, leaving that field
     * and the later ones null.
     */
    public static VCodeTextInfo getVcodeDisclaimersFromJson(JSONObject result) {
        VCodeTextInfo vcodeTextInfo = new VCodeTextInfo();
        try {


            if (result.has("headerInfo")) {
                vcodeTextInfo.setVcodeHeaderInfo(result.getString("headerInfo"));
            } else {
                vcodeTextInfo.setVcodeHeaderInfo("");
            }

            if (result.has("middleInfo")) {
                vcodeTextInfo.setVcodeMiddleInfo(result.getString("middleInfo"));
            } else {
                vcodeTextInfo.setVcodeMiddleInfo("");
            }

            if (result.has("footerInfo")) {
                vcodeTextInfo.setVcodeFooterInfo(result.getString("footerInfo"));
            } else {
                vcodeTextInfo.setVcodeFooterInfo("");
            }

        } catch (Exception e) {

        }
        return vcodeTextInfo;
    }


}
