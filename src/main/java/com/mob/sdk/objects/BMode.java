/*
 * Holds a mode id, a message and a show flag parsed from JSON. getBModes maps each element of a
 * JSON array through the private getBMode. Both methods log and swallow exceptions and return what
 * was built so far.
 */
package com.mob.sdk.objects;

import com.mob.sdk.utilities.Logcat;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BMode {

    private static final String TAG = BMode.class.getSimpleName();
    private String idBMode;
    private String msgBMode;
    private boolean showMsgBMode; //if true show message

    public BMode() {
    }

    public String getIdBMode() {
        return idBMode;
    }

    public void setIdBMode(String idBMode) {
        this.idBMode = idBMode;
    }

    public String getMsgBMode() {
        return msgBMode;
    }

    public void setMsgBMode(String msgBMode) {
        this.msgBMode = msgBMode;
    }

    public boolean isShowMsgBMode() {
        return showMsgBMode;
    }

    public void setShowMsgBMode(boolean showMsgBMode) {
        this.showMsgBMode = showMsgBMode;
    }

    /**
     * A null array gives an empty list, because the list exists before length() is read. A
     * non-object element stops the loop, and the entries before it are kept.
     */
    public static ArrayList<BMode> getBModes(JSONArray jarray) {
        ArrayList<BMode> bModes = null;
        try {
            bModes = new ArrayList<>();

            for (int i = 0; i < jarray.length(); i++) {

                bModes.add(BMode.getBMode(jarray.getJSONObject(i)));
            }

        } catch (Exception ex) {
            Logcat.e(TAG, "getbModes Error : " + ex.toString());
        }
        return bModes;
    }

    /**
     * Missing or null keys default to id "1", message "" and a show flag of true. So a bare {}
     * yields a mode that displays an empty message.
     */
    private static BMode getBMode(JSONObject json) {

        BMode bMode = null;
        try {
            bMode = new BMode();

            if (json.has("bModeId") && !json.isNull("bModeId"))
                bMode.setIdBMode(json.getString("bModeId"));

            else bMode.setIdBMode("1");

            if (json.has("bModeMsg") && !json.isNull("bModeMsg"))
                bMode.setMsgBMode(json.getString("bModeMsg"));
            else bMode.setMsgBMode("");

            if (json.has("bModeMsgShow") && !json.isNull("bModeMsgShow"))
                bMode.setShowMsgBMode(json.getBoolean("bModeMsgShow"));
            else bMode.setShowMsgBMode(true);

        } catch (
                Exception ex) {
            Logcat.e(TAG, "getBMode Error : " + ex.toString());
        }
        return bMode;
    }

}
