package utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.widget.Toast;

import com.briverix.turizmo.R;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

public class Utils {

    private static final String PREFS_NAME = "utils_2";

    /**
     * Applies the language stored under "language", or the device language when none is stored.
     */
    public static void changeLanguage(Activity activity) {
        String language = getData(activity, "language");
        Locale locale = language != null ? new Locale(language) : Locale.getDefault();
        Locale.setDefault(locale);
        Configuration config = activity.getResources().getConfiguration();
        config.setLocale(locale);
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Online when the app backend's host resolves. Runs a name lookup, so call it off the main thread.
     */
    public static boolean isOnline() {
        try {
            InetAddress address = InetAddress.getByName("service.example");
            return !address.toString().isEmpty();
        } catch (UnknownHostException e) {
            return false;
        }
    }

    public static void alert(String message, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyAlertDialogStyle);
        builder.setMessage(message);
        builder.setPositiveButton(context.getString(R.string.ok), null);
        builder.create().show();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void setData(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(key, value).apply();
    }

    public static String getData(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, null);
    }

    /**
     * The operator is the msisdn's first five digits (country code and network prefix); null when
     * the msisdn is shorter.
     */
    public static String getOperatorId(String msisdn) {
        if (msisdn == null || msisdn.length() < 5) {
            return null;
        }
        return msisdn.substring(0, 5);
    }
}
