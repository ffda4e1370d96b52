/*
 * Wraps typed get and set pairs around one private SharedPreferences file, reopened by name
 * through the Context on each call; each setter writes one key with apply(). Strings, booleans and
 * ints are stored natively. String arrays are stored as JSON array text, and SenderId lists as
 * Java-serialized bytes in Base64. A key must always be read with the getter that matches its
 * setter, because SharedPreferences throws ClassCastException when a key is read as the wrong
 * type.
 */
package com.mob.sdk.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.mob.sdk.objects.SenderId;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * The SDK's preference store: one SharedPreferences file. A key that was never written reads as
 * "", false, 0, an empty array or an empty list.
 */
public class MA_PreferenceData {
    private static final String TAG = "MA_PreferenceData";
    /**
     * All keys live in this one file; renaming it leaves values already stored unreadable through
     * this class.
     */
    private static final String PREFS_NAME = "com.mob.sdk.preferences";

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringPref(String key, Context context) {
        return getPrefs(context).getString(key, "");
    }

    public static void setStringPref(String key, Context context, String value) {
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // get right after this in the same process sees the new value.
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanPref(String key, Context context) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static void setBooleanPref(String key, Context context, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getIntPref(String key, Context context) {
        return getPrefs(context).getInt(key, 0);
    }

    public static void setIntPref(String key, Context context, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    /**
     * The array is kept as a JSON array string.
     */
    public static String[] getArrayPref(String key, Context context) {
        String stored = getPrefs(context).getString(key, "");
        // A stored empty array is "[]", not "", so it takes the parse path and still yields zero
        // elements.
        if (stored.isEmpty()) {
            return new String[0];
        }
        try {
            // Malformed stored text lands in the catch and also gives an empty array.
            return MA_Utility.fromJSONArrayToListArray(new JSONArray(stored));
        } catch (JSONException e) {
            Logcat.e(TAG, "getArrayPref Error: " + e.toString());
            return new String[0];
        }
    }

    /**
     * value must be non-null, because the loop reads it directly. For example, {"a","b"} is stored
     * as ["a","b"].
     */
    public static void setArrayPref(String key, Context context, String[] value) {
        JSONArray jsonArray = new JSONArray();
        for (String item : value) {
            jsonArray.put(item);
        }
        getPrefs(context).edit().putString(key, jsonArray.toString()).apply();
    }

    /**
     * The list is kept serialized (ObjectOutputStream) as Base64 text.
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<SenderId> getSenderIdsArrayListPref(String key, Context context) {
        // Base64.DEFAULT decoding also accepts the NO_WRAP text that the setter writes.
        String stored = getPrefs(context).getString(key, "");
        if (stored.isEmpty()) {
            return new ArrayList<SenderId>();
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.DEFAULT)));
            try {
                return (ArrayList<SenderId>) in.readObject();
            } finally {
                // The finally block closes the stream even when readObject throws.
                in.close();
            }
        } catch (Exception e) {
            Logcat.e(TAG, "getSenderIdsArrayListPref Error: " + e.toString());
            return new ArrayList<SenderId>();
        }
    }

    /**
     * A null value is serialized as null, so the getter then returns null rather than an empty
     * list.
     */
    public static void setSenderIdsArrayListPref(String key, Context context, ArrayList<SenderId> value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // Closing before toByteArray flushes the ObjectOutputStream's buffer; without it the
            // stored bytes could be incomplete.
            out.close();
            getPrefs(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            // When serializing fails nothing is written, so the key keeps its previous value.
            Logcat.e(TAG, "setSenderIdsArrayListPref Error: " + e.toString());
        }
    }
}
