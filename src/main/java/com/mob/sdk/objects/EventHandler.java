/*
 * Posts one tracking event to the server off the main thread and reports the outcome to an
 * optional listener. doInBackground gathers authentication, SDK, device, app, referrer, event and
 * tracking objects into one JSON body and sends it through the MA_JSONParser singleton.
 * onPostExecute treats the reply as a success only when it has Error equal to 0. On success it
 * stores a returned install id and a hash-key flag in preferences, then calls onSendEventComplete.
 */
package com.mob.sdk.objects;

import android.content.Context;
import android.os.AsyncTask;

import com.mob.sdk.interfaces.EventTrackerListener;
import com.mob.sdk.objectsToPost.MA_AppInfo;
import com.mob.sdk.objectsToPost.MA_Authentication;
import com.mob.sdk.objectsToPost.MA_DeviceInfo;
import com.mob.sdk.objectsToPost.MA_ReferrerInfo;
import com.mob.sdk.objectsToPost.MA_SdkInfo;
import com.mob.sdk.objectsToPost.MA_SendEventInfo;
import com.mob.sdk.objectsToPost.MA_TrackingInfo;
import com.mob.sdk.utilities.Logcat;
import com.mob.sdk.utilities.MA_JSONParser;
import com.mob.sdk.utilities.MA_PreferenceData;

import java.util.HashMap;

import org.json.JSONObject;

public class EventHandler {
    private static String TAG = EventHandler.class.getSimpleName();


    /**
     * Short form that sends empty shortcode and keyword, with both composer flags false.
     */
    public static void sendEvent(String event, String value, EventTrackerListener trackerListener, Context context) {
        sendEvent(event, value, "", "", false, false, trackerListener, context);

    }


    /**
     * Returns at once. The parameters are final because the anonymous AsyncTask reads them later,
     * and the listener is called afterwards from onPostExecute.
     */
    public static void sendEvent(final String event, final String value, final String shortcode, final String keyword, final boolean isFromComposer, final boolean isConfirmed, final EventTrackerListener trackerListener, final Context context) {
        new AsyncTask<String, Integer, JSONObject>() {
            // Written in doInBackground and read in onPostExecute. It stays empty when the request
            // returned a reply, so a reply with a nonzero Error reaches the listener with an empty
            // message.
            String errorMessage = "";

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected JSONObject doInBackground(String... params) {
                JSONObject jsonFromUrl = null;
                try {
                    HashMap<String, JSONObject> hashToPost = new HashMap<String, JSONObject>();
                    hashToPost.put("authentication", MA_Authentication.getAuthenticationObject(context));
                    hashToPost.put("sdkInfo", MA_SdkInfo.getSDKInfoObject(context));
                    hashToPost.put("deviceInfo", MA_DeviceInfo.getDeviceInfoObject(context));
                    hashToPost.put("appInfo", MA_AppInfo.getAppInfoObject(context));
                    hashToPost.put("referrerInfo", MA_ReferrerInfo.getReferrerInfoObject(context));
                    hashToPost.put("sendEventInfo", MA_SendEventInfo.getEventInfoObject(event, value, shortcode, keyword, isFromComposer, isConfirmed, context));
                    hashToPost.put("trackingInfo", MA_TrackingInfo.getTrackingInfoObject(context));
                    // The map keys become the top-level property names of the posted body.
                    JSONObject jsonToPost = new JSONObject(hashToPost);
                    String beforeEncrypting = jsonToPost.toString();

                    Logcat.e(TAG, "sendEvent beforeEncrypting: " + beforeEncrypting);

                    MA_JSONParser jsonParser = MA_JSONParser.getInstance();
                    // jsonFromUrl stays null if building or sending fails, and onPostExecute
                    // treats null as an error.
                    jsonFromUrl = jsonParser.getJSONFromUrl(TAG, context, "https://sdk.api.example/API/SDK4/SendEvent/", beforeEncrypting);

                } catch (Exception ex) {
                    errorMessage = ex.toString();
                    Logcat.e(TAG, "sendEvent Error: " + errorMessage);
                }

                return jsonFromUrl;
            }

            @Override
            protected void onPostExecute(JSONObject result) {
                try {
                    // A reply whose Error is missing or not 0 counts as a failure; for example,
                    // {"Error":1} calls onSendEventError.
                    if (result == null || !result.has("Error") || result.getInt("Error") != 0) {
                        if (trackerListener != null)
                            trackerListener.onSendEventError(errorMessage);
                    } else {
                        if (result != null && result.has("installId")) {
                            // getInt requires a numeric installId. A value of -1 is not stored, so
                            // an id saved earlier is kept.
                            String installId = "" + result.getInt("installId");
                            if (installId != null && !(installId.isEmpty()) && !installId.equalsIgnoreCase("-1")) {
                                MA_PreferenceData.setStringPref("idInstall", context, installId);
                            }
                        }


                        if (result != null && result.has("isAndroidHashKeyUpdated")) {
                            Logcat.e(TAG, "result has IS_ANDROID_HASH_KEY_UPDATED");

                            Boolean isHashKeyUpdatedObj = result.getBoolean("isAndroidHashKeyUpdated");

                            // the preference is stored inverted relative to the server flag
                            MA_PreferenceData.setBooleanPref("isHashKeyUpdated", context, !isHashKeyUpdatedObj);
                        }

                        if (trackerListener != null)
                            trackerListener.onSendEventComplete(result);

                    }
                } catch (Exception ex) {
                    // An exception here, for example from a non-numeric Error or installId, is
                    // only logged, and neither listener callback runs.
                    Logcat.e(TAG, "sendEvent, on post error " + ex.toString());
                }

            }

        }.execute();

    }


}
