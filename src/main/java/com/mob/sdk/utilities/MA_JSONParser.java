/*
 * Runs the SDK's blocking HTTP calls through OkHttp and reports failed calls to an error-dump
 * endpoint. The getResponseFromUrl and getStringFromUrl builders each create a fresh client with
 * 60-second timeouts and run the call on the calling thread. The getJSONFromUrl variants sit on
 * top of them: they read the body into a JSONObject, and on a non-200 status or any exception they
 * pass the URL, body, status and exception text to SendError. SendError and SendExceptionError
 * gather device, app and SDK sections into one JSON document and post it through
 * getJSONFromUrlWithoutEncoding, which reports nothing itself, so a failed report does not start
 * another report.
 */
package com.mob.sdk.utilities;

import android.content.Context;

import com.mob.sdk.objectsToPost.MA_AppInfo;
import com.mob.sdk.objectsToPost.MA_Authentication;
import com.mob.sdk.objectsToPost.MA_DeviceInfo;
import com.mob.sdk.objectsToPost.MA_DumpError;
import com.mob.sdk.objectsToPost.MA_SdkInfo;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class MA_JSONParser {
    /**
     * Created lazily by getInstance and shared afterwards; the class has no instance fields, so
     * every caller gets the same stateless object.
     */
    private static MA_JSONParser parserObject;
    private static String TAG = "MA_JSONParser";

    /*
        METHOD   : getInstance
        RETURN   : object of MA_JSONParser
        FUNCTION : create object of MA_JSONParser
                   if object already created then return same object
    */
    public static MA_JSONParser getInstance() {
        // The first call creates the parser, and later calls return that same object.
        if (parserObject != null) {
            return parserObject;
        } else {
            return parserObject = new MA_JSONParser();
        }
    }


    // PUT REQUEST WITH THE GIVEN BODY
    public Response getResponseFromUrl(String url,RequestBody Body) throws IOException
    {
        // Each call builds its own client, with connect, read and write timeouts of 60 seconds
        // each, so clients and their settings are not shared between calls.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS);

        // The User-Agent is copied from the http.agent system property, and the given body goes
        // out with the PUT method; the caller owns the returned Response and must read or close
        // its body.
        Request request = new Request.Builder().addHeader("User-Agent", System.getProperty("http.agent"))
                .url(url).put(Body)
                .build();

        OkHttpClient client = httpClient.build();
        // execute() blocks the calling thread until the response arrives; timeouts and network
        // errors reach the caller as IOException.
        return client.newCall(request).execute();
    }

    // GET REQUEST RETURNING JSON, REPORTS ERRORS
    public JSONObject getJSONFromUrl(String tagContext, Context c, String url) {
        // Returns null whenever the call throws or the body is not valid JSON; a non-200 status
        // with a JSON body still returns the parsed object, after reporting it.
        JSONObject json = null;
        String result = "";
        // Stays 0 if the call throws before a response exists, and that 0 is the status SendError
        // then receives.
        int status = 0;
        try {
            Response response = getResponseFromUrl(url);
            status=response.code();
            // string() reads the whole body into memory; result lives outside the try so the catch
            // block can report the body read before a JSON parse failure.
            result = response.body().string();
            Logcat.e(TAG, "result: " + result);

            json = new JSONObject(result);


            // Reported with an empty post body and empty exception text, since this path sends no
            // body and no exception occurred.
            if(status!=200){
                SendError(tagContext, c, url, "",result,status,"") ;
            }


        } catch (Exception e) {
            Logcat.e(TAG, "error in api call: " + e.toString());
            // Covers network failures (status 0, empty result) and bodies that are not JSON (real
            // status and body, plus the parse exception text).
            SendError(tagContext, c, url, "",result,status,e.toString()) ;


        }
        return json;
    }

    // GET REQUEST
    public Response getResponseFromUrl(String url) throws IOException
    {
        // Same client settings as the PUT variant, but with no method or body set, so OkHttp sends
        // a GET.
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS);

        Request request = new Request.Builder().addHeader("User-Agent", System.getProperty("http.agent"))
                .url(url)
                .build();

        OkHttpClient client = httpClient.build();
        return client.newCall(request).execute();
    }

    // GET REQUEST FOR STRING FROM URL
    public String getStringFromUrl(String url) throws IOException
    {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS);

        Request request = new Request.Builder().addHeader("User-Agent", System.getProperty("http.agent"))
                .url(url)
                .build();

        OkHttpClient client = httpClient.build();
        // Unlike getResponseFromUrl, this reads the body at once and ignores the status code, so
        // an error reply comes back as an ordinary string.
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    /**
     * Posts the text as given and parses the reply; every exception, including a non-JSON reply,
     * is only logged and yields null, and the status is never checked. Because it never calls
     * SendError, SendError can use it without starting another report.
     */
    public JSONObject getJSONFromUrlWithoutEncoding(Context c, String url, String beforeEncBody)
    {
        JSONObject json = null;
        try {
            Response response = getResponseFromUrl(url, beforeEncBody);
            String result = response.body().string();
            Logcat.e(TAG,"result: " + result);

            json = new JSONObject(result);
        } catch (Exception e) {
            Logcat.e(TAG, "error in api call: " + e.toString());
        }
        return json;
    }


    // POST URL WITH ENCRYPTED STRING
    public JSONObject getJSONFromUrl(String tagContext, Context c, String url, String beforeEncBody)
    {
        JSONObject json = null;
        String result = "",encryptedString = "";
        int status = 0;
        try {
            // If encryption throws, encryptedString stays empty and the request below still goes
            // out with an empty body.
            encryptedString = Cryptography_Android.Encrypt(beforeEncBody, "ENCRYPTION_KEY_PLACEHOLDER");
        } catch (Exception e) {
            Logcat.e(TAG, "error in encryption: " + e.toString());
        }
        // The encrypted text is URL-encoded with the platform default charset before it is posted
        // as the raw body.
        String encryptedEncodedString = URLEncoder.encode(encryptedString);
        Logcat.e(TAG, "encryptedEncodedString: " + encryptedEncodedString);

        try {
            // The measured time covers the blocking call up to the response, not the body read
            // below.
            long startTime = System.currentTimeMillis();
            Response response = getResponseFromUrl(url, encryptedEncodedString);
            long elapsedTime = System.currentTimeMillis() - startTime;
            Logcat.e(TAG, "Total elapsed http request/response time in milliseconds: " + elapsedTime);

            status = response.code();
            result = response.body().string();
            Logcat.e(TAG, "result: " + result);
            json = new JSONObject(result);

            // Reports non-200 replies together with the encoded body that was sent, so the dump
            // shows what reached the server.
            if (status != 200)
                SendError(tagContext, c, url, encryptedEncodedString, result, status, "");

        } catch (Exception e) {
            Logcat.e(TAG, "error in api call: " + e.toString());
            // status is 0 here when the call itself failed; when only the JSON parse failed, the
            // real status and body are reported.
            SendError(tagContext, c, url, encryptedEncodedString, result, status, e.toString());
        }
        return json;
    }

    // POST STRING BODY AND GET ITS RESPONSE
    public Response getResponseFromUrl(String url, String reqStringBody)  throws IOException {
        // The content type is application/text despite the variable name; the string is encoded as
        // UTF-8 because of the charset given here.
        MediaType JSON = MediaType.parse("application/text; charset=utf-8");

        RequestBody body = RequestBody.create(JSON, reqStringBody);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS);

        // Unlike the GET and PUT builders, no User-Agent header is added to these POST requests.
        Request request = new Request.Builder().method("POST", body)
                .url(url)

                .build();

        OkHttpClient client = httpClient.build();
        // The caller must read or close the returned Response; the getJSONFromUrl variants do so
        // through body().string().
        return client.newCall(request).execute();

    }

    // POST STRING BODY AND GET ITS RESPONSE AS STRING
    public String getStringFromUrl(String url, String reqStringBody) throws IOException {
        MediaType JSON = MediaType.parse("application/text; charset=utf-8");

        RequestBody body = RequestBody.create(JSON, reqStringBody);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS);

        Request request = new Request.Builder().method("POST", body)
                .url(url)

                .build();

        OkHttpClient client = httpClient.build();
        Response response = client.newCall(request).execute();
        // The status code is not checked, so any reply body is returned as text; IOException from
        // the call goes to the caller.
        return response.body().string();
    }

    // SEND ERROR GOT FROM API
    public static void SendError(String tagContext,final Context context,final String SourceUrl, final String SourceUrlPostBody,String response,int StatusCode,String exceptionError)
    {
        // Nothing is sent while offline; the report is dropped after a log line and is not queued.
        if (MA_Utility.isOnline(context)) {
            try {
                // The keys become the top-level fields of the posted JSON, and each section object
                // comes from its own builder using the given context.
                HashMap<String, JSONObject> hashToPost = new HashMap();
                hashToPost.put("authentication", MA_Authentication.getAuthenticationObject(context));
                hashToPost.put("sdkInfo", MA_SdkInfo.getSDKInfoObject(context));
                hashToPost.put("deviceInfo", MA_DeviceInfo.getDeviceInfoObject(context));
                hashToPost.put("appInfo", MA_AppInfo.getAppInfoObject(context));
                // The dump records the stored isBroadcastDone and isInstallDone flags as strings,
                // and labels the failed request as an application/text POST whatever the method of
                // the call being reported.
                hashToPost.put("dumpErrorInfo", MA_DumpError.getDumpErrorObject(tagContext,"" + MA_PreferenceData.getBooleanPref("isBroadcastDone", context), "" + MA_PreferenceData.getBooleanPref("isInstallDone", context), "application/text", "POST", StatusCode + "",exceptionError, SourceUrl, SourceUrlPostBody,response));
                JSONObject jsonToPost = new JSONObject(hashToPost);
                Logcat.e(TAG,"jsonToPost.toString() : " + jsonToPost.toString());


                // The JSON text is posted as plain text through getJSONFromUrlWithoutEncoding,
                // which catches its own errors and does not call back into SendError.
                String beforeEncrypting = jsonToPost.toString();
                Logcat.e(TAG, "beforeEncrypting: " + beforeEncrypting);

                MA_JSONParser jsonParser = MA_JSONParser.getInstance();

                try {
                    jsonParser.getJSONFromUrlWithoutEncoding(context, "https://dump-errors.example/production/DumpErrors?", beforeEncrypting);
                } catch (Exception e) {
                    Logcat.e(TAG,"error: " + e.toString());
                }
            } catch (Exception e) {
                // Any failure while building a section ends the report here; exceptions inside the
                // try are only logged and are not rethrown to the caller.
                Logcat.e(TAG,"Error Dump: " + e.toString());
            }
        }else{
            Logcat.e(TAG,"SendError: no internet cnx");
        }
    }



    // POST EXCEPTION ERROR
    public static void  SendExceptionError(final Context context,final String SourceUrl, final String SourceUrlPostBody,String response,int StatusCode,String exceptionError)
    {
        if (MA_Utility.isOnline(context)) {
            try {
                // Same flow as SendError, but this report leaves out the deviceInfo section. It
                // builds dumpErrorInfo with getDumpErrorObjectForException under a fixed tag,
                // without a caller-supplied tag and without the stored broadcast and install
                // flags.
                HashMap<String, JSONObject> hashToPost = new HashMap();
                hashToPost.put("authentication", MA_Authentication.getAuthenticationObject(context));
                hashToPost.put("sdkInfo", MA_SdkInfo.getSDKInfoObject(context));
                hashToPost.put("appInfo", MA_AppInfo.getAppInfoObject(context));
                hashToPost.put("dumpErrorInfo", MA_DumpError.getDumpErrorObjectForException( "application/text", "POST", StatusCode + "",exceptionError, SourceUrl, SourceUrlPostBody,response,"MA_DeviceInfo_Exception"));
                JSONObject jsonToPost = new JSONObject(hashToPost);
                Logcat.e(TAG, "jsonToPost.toString() : " + jsonToPost.toString());


                String beforeEncrypting = jsonToPost.toString();
                Logcat.e(TAG, "beforeEncrypting: " + beforeEncrypting);

                MA_JSONParser jsonParser = MA_JSONParser.getInstance();

                try {
                    jsonParser.getJSONFromUrlWithoutEncoding(context, "https://dump-errors.example/production/DumpErrors?", beforeEncrypting);
                } catch (Exception e) {
                    Logcat.e(TAG, "error: " + e.toString());
                }
            } catch (Exception e) {
                Logcat.e(TAG, "Error Dump: " + e.toString());
            }
        }else{
            Logcat.e(TAG, "SendError: no internet cnx");
        }
    }

}
