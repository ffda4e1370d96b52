/*
 * Stand-in for the subscription SDK's status lookup (https://sdk.vendor.example/API/SDK4/Lookup/),
 * a billing service that is not rebuilt. It decrypts and keeps the posted request (lookup.txt) and
 * always answers "not subscribed": Error 0 with Status value 3. MSISDNDetails echoes the number it
 * was sent; checkVersion.isForceUpdate is true only when the posted app version code is below the
 * minimum version the stub was made with. Only a test may answer otherwise, by registering another
 * handler (StubServer.replace).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class LookupStub implements HttpHandler {
    /** The key the SDK encrypts with (MA_JSONParser). */
    public static final String KEY = "ENCRYPTION_KEY_PLACEHOLDER";

    private final int minVersion;

    public LookupStub(int minVersion) {
        this.minVersion = minVersion;
    }

    /** Reverses Cryptography_Android.Encrypt after the URL encoding MA_JSONParser adds: Base64(IV + AES-256-CBC), key SHA-256(KEY). */
    public static String decrypt(String posted) throws Exception {
        byte[] data = Base64.getDecoder().decode(URLDecoder.decode(posted, "UTF-8"));
        byte[] key = MessageDigest.getInstance("SHA-256").digest(KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(data, 16)));
        return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        JSONObject request;
        try {
            request = new JSONObject(decrypt(StubServer.body(exchange)));
        } catch (Exception e) {
            StubServer.replyJson(exchange, 400, "{\"Error\":1,\"message\":\"cannot decrypt the request\"}");
            return;
        }
        StubServer.keep("lookup.txt", request.toString());

        try {
            StubServer.replyJson(exchange, 200, answer(request).toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private JSONObject answer(JSONObject request) throws JSONException {
        JSONObject lookupInfo = request.optJSONObject("lookupInfo");
        JSONObject appInfo = request.optJSONObject("appInfo");
        String msisdn = lookupInfo == null ? "" : lookupInfo.optString("MSISDN");
        int versionCode = appInfo == null ? 0 : appInfo.optInt("versionCode");

        JSONObject bInfo = new JSONObject();
        bInfo.put("isTrial", false);
        bInfo.put("sDate", "");
        bInfo.put("eDate", "");
        JSONObject status = new JSONObject();
        status.put("value", 3);
        status.put("description", "Not subscribed");
        status.put("bInfo", bInfo);
        JSONObject msisdnDetails = new JSONObject();
        msisdnDetails.put("MSISDN", msisdn);
        JSONObject checkVersion = new JSONObject();
        checkVersion.put("isForceUpdate", versionCode < minVersion);

        JSONObject answer = new JSONObject();
        answer.put("Error", 0);
        answer.put("Status", status);
        answer.put("MSISDNDetails", msisdnDetails);
        answer.put("checkVersion", checkVersion);
        return answer;
    }
}
