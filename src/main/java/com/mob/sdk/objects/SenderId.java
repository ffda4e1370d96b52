package com.mob.sdk.objects;

import com.mob.sdk.utilities.Logcat;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * One sender id of a flow "1" channel ("senderIDs"). Serializable because MA_PreferenceData keeps
 * the selected channel's list serialized.
 */
public class SenderId implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final String TAG = SenderId.class.getSimpleName();
    private String id;

    public SenderId() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps array order. A failing element ends the loop, and the ids read before it are
     * returned. The list itself is never null.
     */
    public static ArrayList<SenderId> getSenderIds(JSONArray jarray) {
        ArrayList<SenderId> senderIds = null;
        try {
            senderIds = new ArrayList<>();

            for (int i = 0; i < jarray.length(); i++) {
                SenderId senderId = new SenderId();
                senderId.setId(jarray.getString(i));
                senderIds.add(senderId);
            }

        } catch (Exception ex) {
            Logcat.e(TAG, "getSenderIds Error : " + ex.toString());
        }
        return senderIds;
    }
}
