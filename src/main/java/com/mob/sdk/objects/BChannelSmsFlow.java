/*
 * Holds the settings of one SMS-flow channel entry and builds them from server JSON.
 * getBChannelsSmsFlow walks a JSON array and hands each object to getBChannelSmsFlow. That method
 * copies the known keys into a fresh instance through its setters and passes the fallBackChannels
 * array to FallBackChannelsSmsFlow.getFallBackChannels. Both parsers log and swallow exceptions,
 * so callers get whatever was built before a failure instead of an exception.
 */
package com.mob.sdk.objects;

import com.mob.sdk.utilities.Logcat;
import com.mob.sdk.utilities.MA_Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BChannelSmsFlow {
    private static final String TAG = BChannelSmsFlow.class.getSimpleName();
    private String id;
    private String idOp;
    private String op;
    /**
     * Starts at 0, the same value the parser uses when SMSComposerType is absent or null.
     */
    private int smsComposerType = 0;
    private String PLMN;
    private String idPProvider;
    /**
     * senderIds, uKeywords and keyword stay null unless the JSON carries the matching array;
     * unlike the string fields they get no empty default.
     */
    private String[] senderIds;
    private String[] uKeywords;
    private String insc;
    private String ousc;
    private String[] keyword;
    private boolean showU;
    private boolean showMyAccountDetails;

    /**
     * Null when the JSON has no usable fallBackChannels key; otherwise it holds whatever
     * FallBackChannelsSmsFlow.getFallBackChannels returns.
     */
    private ArrayList<FallBackChannelsSmsFlow> fallBackChannelsSmsFlow;

    public BChannelSmsFlow() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIdOp() {
        return idOp;
    }

    public void setIdOp(String idOp) {
        this.idOp = idOp;
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public int getSmsComposerType() {
        return smsComposerType;
    }

    public void setSmsComposerType(int smsComposerType) {
        this.smsComposerType = smsComposerType;
    }

    public String getPLMN() {
        return PLMN;
    }

    public void setPLMN(String PLMN) {
        this.PLMN = PLMN;
    }

    public String getIdPProvider() {
        return idPProvider;
    }

    public void setIdPProvider(String idPProvider) {
        this.idPProvider = idPProvider;
    }

    public String[] getSenderIds() {
        return senderIds;
    }

    public void setSenderIds(String[] senderIds) {
        this.senderIds = senderIds;
    }

    public String[] getuKeywords() {
        return uKeywords;
    }

    public void setuKeywords(String[] uKeywords) {
        this.uKeywords = uKeywords;
    }

    public String getInsc() {
        return insc;
    }

    public void setInsc(String insc) {
        this.insc = insc;
    }

    public String getOusc() {
        return ousc;
    }

    public void setOusc(String ousc) {
        this.ousc = ousc;
    }

    public String[] getKeyword() {
        return keyword;
    }

    public void setKeyword(String[] keyword) {
        this.keyword = keyword;
    }

    public boolean isShowU() {
        return showU;
    }

    public void setShowU(boolean showU) {
        this.showU = showU;
    }

    public boolean isShowMyAccountDetails() {
        return showMyAccountDetails;
    }

    public void setShowMyAccountDetails(boolean showMyAccountDetails) {
        this.showMyAccountDetails = showMyAccountDetails;
    }

    public ArrayList<FallBackChannelsSmsFlow> getFallBackChannelsSmsFlow() {
        return fallBackChannelsSmsFlow;
    }

    public void setFallBackChannelsSmsFlow(ArrayList<FallBackChannelsSmsFlow> fallBackChannelsSmsFlow) {
        this.fallBackChannelsSmsFlow = fallBackChannelsSmsFlow;
    }

    /**
     * Returns one entry per array element, in order. The list is created before length() is read,
     * so a null jarray yields an empty list. An element that is not a JSON object ends the loop
     * and keeps only the earlier entries, so [obj, obj, 5] gives two. getBChannelSmsFlow catches
     * its own errors and always returns an instance, so no entry is dropped or null.
     */
    public static ArrayList<BChannelSmsFlow> getBChannelsSmsFlow(JSONArray jarray) {
        ArrayList<BChannelSmsFlow> bChannels = null;
        try {
            bChannels = new ArrayList<>();

            for (int i = 0; i < jarray.length(); i++) {
                bChannels.add(BChannelSmsFlow.getBChannelSmsFlow(jarray.getJSONObject(i)));
            }

        } catch (Exception ex) {
            Logcat.e(TAG, "getBChannelsSmsFlow Error : " + ex.toString());
        }
        return bChannels;
    }

    /**
     * Each key is applied only when it is present and not JSON null. Otherwise the string fields
     * fall back to "", the composer type to 0 and the two flags to false. A wrong-typed value,
     * such as a non-numeric SMSComposerType, throws inside the try, and the instance is returned
     * with only the fields set before that key. Key spelling matters: plmn is lower-case but
     * SMSComposerType is capitalised.
     */
    public static BChannelSmsFlow getBChannelSmsFlow(JSONObject json) {

        BChannelSmsFlow bChannelSmsFlow = null;
        try {
            bChannelSmsFlow = new BChannelSmsFlow();

            // getString also turns a numeric value into its text, so "bChannelId": 42 is stored as
            // "42".
            if (json.has("bChannelId") && !json.isNull("bChannelId"))
                bChannelSmsFlow.setId(json.getString("bChannelId"));

            else bChannelSmsFlow.setId("");

            if (json.has("opId") && !json.isNull("opId"))
                bChannelSmsFlow.setIdOp(json.getString("opId"));
            else bChannelSmsFlow.setIdOp("");

            if (json.has("opName") && !json.isNull("opName"))
                bChannelSmsFlow.setOp(json.getString("opName"));
            else bChannelSmsFlow.setOp("");

            if (json.has("SMSComposerType") && !json.isNull("SMSComposerType"))
                bChannelSmsFlow.setSmsComposerType(json.getInt("SMSComposerType"));

            else bChannelSmsFlow.setSmsComposerType(0);

            if (json.has("plmn") && !json.isNull("plmn"))
                bChannelSmsFlow.setPLMN(json.getString("plmn"));
            else bChannelSmsFlow.setPLMN("");

            if (json.has("providerId") && !json.isNull("providerId"))
                bChannelSmsFlow.setIdPProvider(json.getString("providerId"));
            else bChannelSmsFlow.setIdPProvider("");


            if (json.has("senderIDs") && !json.isNull("senderIDs"))
                bChannelSmsFlow.setSenderIds(MA_Utility.fromJSONArrayToListArray(json.getJSONArray("senderIDs")));


            if (json.has("insc") && !json.isNull("insc")) {
                bChannelSmsFlow.setInsc(json.getString("insc"));
            } else bChannelSmsFlow.setInsc("");


            if (json.has("ousc") && !json.isNull("ousc"))
                bChannelSmsFlow.setOusc(json.getString("ousc"));
            else bChannelSmsFlow.setOusc("");

            if (json.has("uKeywords") && !json.isNull("uKeywords"))
                bChannelSmsFlow.setuKeywords(MA_Utility.fromJSONArrayToListArray(json.getJSONArray("uKeywords")));

            if (json.has("keywords") && !json.isNull("keywords"))
                bChannelSmsFlow.setKeyword(MA_Utility.fromJSONArrayToListArray(json.getJSONArray("keywords")));

            // A fallBackChannels value that is not an array makes getJSONArray throw. That skips
            // showU and showMyAccountDetails, which then keep their false field defaults.
            if (json.has("fallBackChannels") && !json.isNull("fallBackChannels")) {
                JSONArray fallBackChannelsJsonArray = json.getJSONArray("fallBackChannels");
                ArrayList<FallBackChannelsSmsFlow> fallBackChannelsArrayList = FallBackChannelsSmsFlow.getFallBackChannels(fallBackChannelsJsonArray);
                bChannelSmsFlow.setFallBackChannelsSmsFlow(fallBackChannelsArrayList);
            }


            // getBoolean accepts a JSON boolean or the strings "true" and "false"; any other value
            // throws and ends parsing here.
            if (json.has("showU") && !json.isNull("showU"))
                bChannelSmsFlow.setShowU(json.getBoolean("showU"));

            else bChannelSmsFlow.setShowU(false);


            if (json.has("showMyAccountDetails") && !json.isNull("showMyAccountDetails"))
                bChannelSmsFlow.setShowMyAccountDetails(json.getBoolean("showMyAccountDetails"));

            else bChannelSmsFlow.setShowMyAccountDetails(false);

        } catch (Exception ex) {
            Logcat.e(TAG, "getBChannelSmsFlow Error : " + ex.toString());
        }
        return bChannelSmsFlow;
    }
}
