/*
 * Builds the "dumpErrorInfo" JSON from strings the caller passes. The tracking flags are added
 * only by the first method.
 */
package com.mob.sdk.objectsToPost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "dumpErrorInfo": one failed call, as MA_JSONParser reports it.
 */
public class MA_DumpError {

    /**
     * Adds "isBroadcastDone" and "isInstallDone" as strings on top of the object built for plain
     * exceptions.
     */
    public static JSONObject getDumpErrorObject(String tag, String isBroadcastDone, String isInstallDone, String contentType, String method, String statusCode, String exception, String url, String postBody, String response) throws JSONException {
        // The tag comes first in this method's parameters but last in the callee's, so the
        // arguments are reordered here.
        JSONObject dumpError = getDumpErrorObjectForException(contentType, method, statusCode, exception, url, postBody, response, tag);
        dumpError.put("isBroadcastDone", isBroadcastDone);
        dumpError.put("isInstallDone", isInstallDone);
        return dumpError;
    }

    /**
     * org.json's put removes the key when the value is null, so a null argument leaves its key out
     * of the result.
     */
    public static JSONObject getDumpErrorObjectForException(String contentType, String method, String statusCode, String exception, String url, String postBody, String response, String tag) throws JSONException {
        JSONObject dumpError = new JSONObject();
        dumpError.put("tag", tag);
        dumpError.put("contentType", contentType);
        dumpError.put("method", method);
        dumpError.put("statusCode", statusCode);
        dumpError.put("exception", exception);
        dumpError.put("url", url);
        dumpError.put("postBody", postBody);
        dumpError.put("response", response);
        return dumpError;
    }
}
