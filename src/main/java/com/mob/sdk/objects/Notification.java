/*
 * Holds one notification record and converts a JSON array of such records into a list.
 * getNotificationListFromJSON creates one Notification per array object. Each field is set only
 * when its key holds a non-null value, and the results are collected in array order.
 */
package com.mob.sdk.objects;

import com.mob.sdk.utilities.Logcat;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Notification {
    private static final String TAG = Notification.class.getSimpleName();
    /**
     * The fields are package-private and are also reached through the m-prefixed accessors. Unset
     * fields keep Java defaults: mId is 0, mHasContent is false and the strings are null.
     */
    long mId;
    String mTitle;
    String mStartDate;
    String mEndDate;
    boolean mHasContent;
    String mDescription;


    public String getmDescription() {
        return mDescription;
    }

    public void setmDescription(String mDescription) {
        this.mDescription = mDescription;
    }


    public long getmId() {

        return mId;
    }

    public void setmId(long mId) {
        this.mId = mId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmStartDate() {
        return mStartDate;
    }

    public void setmStartDate(String mStartDate) {
        this.mStartDate = mStartDate;
    }

    public String getmEndDate() {
        return mEndDate;
    }

    public void setmEndDate(String mEndDate) {
        this.mEndDate = mEndDate;
    }

    public boolean ismHasContent() {
        return mHasContent;
    }

    public void setmHasContent(boolean mHasContent) {
        this.mHasContent = mHasContent;
    }


    /**
     * Never returns null: a null or empty array gives an empty list. An exception ends the loop
     * and keeps the notifications added so far, so a non-numeric ID in the third element returns
     * the first two.
     */
    public static ArrayList<Notification> getNotificationListFromJSON(JSONArray jsonArray) {

        ArrayList<Notification> notificationArrayList = new ArrayList<Notification>();
        if (jsonArray != null) {
            try {
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Logcat.e(TAG, "array length: " + jsonArray.length());
                        Notification notifiaction = new Notification();
                        JSONObject json = jsonArray.getJSONObject(i);
                        if (json != null) {
                            // A key with a JSON null value leaves its field unset, as in the
                            // other parsers here.
                            if (json.has("ID") && !json.isNull("ID")) {
                                // getInt reads the id as an int, which is then widened into the
                                // long field.
                                notifiaction.setmId(json.getInt("ID"));
                            }
                            if (json.has("Title") && !json.isNull("Title")) {
                                notifiaction.setmTitle(json.getString("Title"));
                            }
                            if (json.has("Description") && !json.isNull("Description")) {
                                notifiaction.setmDescription(json.getString("Description"));
                            }
                            if (json.has("StartDate") && !json.isNull("StartDate")) {
                                notifiaction.setmStartDate(json.getString("StartDate"));
                            }
                            if (json.has("EndDate") && !json.isNull("EndDate")) {
                                notifiaction.setmEndDate(json.getString("EndDate"));
                            }
                            if (json.has("HasContent") && !json.isNull("HasContent")) {
                                // getBoolean accepts a JSON boolean or the strings "true" and
                                // "false"; anything else throws and ends the loop.
                                notifiaction.setmHasContent(json.getBoolean("HasContent"));
                            }

                            notificationArrayList.add(notifiaction);
                        }
                    }
                }
            } catch (Exception ex) {
                Logcat.e(TAG, "getNotificationJSON Exception: " + ex.toString());
            }
        }
        return notificationArrayList;
    }
}
