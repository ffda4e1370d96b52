package com.ma.flashsdk.Utilities;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the pictures chosen for the keyboard and the screen flash (a content Uri or a GIF url, in
 * string form) in one SharedPreferences file. Both read "" until one is set.
 */
public class Flash_Utility {

    private static final String PREFS_NAME = "flash_prefs";
    private static final String KEYBOARD_SCREEN_IMAGE = "keyboardScreenImage";
    private static final String FLASH_SCREEN_IMAGE = "flashScreenImage";
    // One client for every call, so its connection pool and threads are shared.
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS)
            .readTimeout(60L, TimeUnit.SECONDS)
            .build();

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getKeyBoardScreenImage(Context context) {
        return getPrefs(context).getString(KEYBOARD_SCREEN_IMAGE, "");
    }

    public static void setKeyBoardScreenImage(Context context, String image) {
        getPrefs(context).edit().putString(KEYBOARD_SCREEN_IMAGE, image).apply();
    }

    public static String getFlashScreenImage(Context context) {
        return getPrefs(context).getString(FLASH_SCREEN_IMAGE, "");
    }

    public static void setFlashScreenImage(Context context, String image) {
        getPrefs(context).edit().putString(FLASH_SCREEN_IMAGE, image).apply();
    }

    /**
     * GETs a feature backend url on the calling thread and gives its body; any status but 200
     * throws.
     */
    public static String getStringFromUrl(String url) throws IOException {
        Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute();
        if (response.code() != 200) {
            response.close();
            throw new IOException("HTTP " + response.code() + " from " + url);
        }
        return response.body().string();
    }
}
