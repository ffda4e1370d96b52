package com.mob.sdk.objects;

import com.mob.sdk.utilities.Logcat;
import com.mob.sdk.utilities.MA_Utility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A fallback channel of a flow "2" channel ("fallBackChannels"): the channel id, the short code
 * and the keywords to use instead. Absent string keys become "", absent keywords stay null.
 */
public class FallBackChannelsSmsFlow {
    private static final String TAG = FallBackChannelsSmsFlow.class.getSimpleName();
    private String id;
    private String insc;
    private String[] keyword;

    public FallBackChannelsSmsFlow() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInsc() {
        return insc;
    }

    public void setInsc(String insc) {
        this.insc = insc;
    }

    public String[] getKeyword() {
        return keyword;
    }

    public void setKeyword(String[] keyword) {
        this.keyword = keyword;
    }

    /**
     * Keeps array order. A failing element ends the loop, and the entries parsed before it are
     * returned. The list itself is never null.
     */
    public static ArrayList<FallBackChannelsSmsFlow> getFallBackChannels(JSONArray jarray) {
        ArrayList<FallBackChannelsSmsFlow> fallBackChannels = null;
        try {
            fallBackChannels = new ArrayList<>();

            for (int i = 0; i < jarray.length(); i++) {
                fallBackChannels.add(FallBackChannelsSmsFlow.getFallBackChannel(jarray.getJSONObject(i)));
            }

        } catch (Exception ex) {
            Logcat.e(TAG, "getFallBackChannels Error : " + ex.toString());
        }
        return fallBackChannels;
    }

    private static FallBackChannelsSmsFlow getFallBackChannel(JSONObject json) {
        FallBackChannelsSmsFlow fallBackChannel = null;
        try {
            fallBackChannel = new FallBackChannelsSmsFlow();

            if (json.has("bChannelId") && !json.isNull("bChannelId"))
                fallBackChannel.setId(json.getString("bChannelId"));
            else fallBackChannel.setId("");

            if (json.has("insc") && !json.isNull("insc"))
                fallBackChannel.setInsc(json.getString("insc"));
            else fallBackChannel.setInsc("");

            if (json.has("keywords") && !json.isNull("keywords"))
                fallBackChannel.setKeyword(MA_Utility.fromJSONArrayToListArray(json.getJSONArray("keywords")));

        } catch (Exception ex) {
            Logcat.e(TAG, "getFallBackChannel Error : " + ex.toString());
        }
        return fallBackChannel;
    }
}
