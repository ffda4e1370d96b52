/*
 * Sends an HTTP POST whose body is a form built from ContentValues, and returns the whole response
 * as one string. doPost URL-encodes each key and value in UTF-8 and joins them with '&'. It writes
 * that body, then reads the response line by line and disconnects in every case. Timeouts, network
 * failures and error statuses reach the caller as an IOException.
 */
package utils;

import android.content.ContentValues;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpConnection {

    private Context mContext;

    public HttpConnection(Context context) {
        this.mContext = context;
    }

    /**
     * Posts the params as a url-encoded form and returns the response body.
     */
    public String doPost(String url, ContentValues params) throws IOException {
        StringBuilder form = new StringBuilder();
        // Keys come in the order keySet yields them. A null value is sent as an empty value, so
        // {a: null, b: "x y"} becomes "a=&b=x+y", because URLEncoder turns a space into '+'.
        for (String key : params.keySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            Object value = params.get(key);
            form.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
        }

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Connecting and reading each wait at most 15 s. Going past either limit throws
            // SocketTimeoutException, which is an IOException.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");

            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();

            // HttpURLConnection throws an IOException here when the status is 400 or above, so an
            // error page's body is never returned.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder body = new StringBuilder();
            String line;
            // readLine drops line breaks, so a body of "a\nb" comes back as "ab".
            while ((line = reader.readLine()) != null) {
                body.append(line);
            }
            reader.close();
            return body.toString();
        } finally {
            connection.disconnect();
        }
    }
}
