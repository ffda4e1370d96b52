package service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Takes SmsRetriever's SMS_RETRIEVED broadcast and hands the code found in the message to the
 * listener bound last (static, shared by every instance, the manifest-declared one included).
 */
public class SmsReceiver extends BroadcastReceiver {

    private static OTPReceiveListener otpListener;

    public static void bindListener(OTPReceiveListener listener) {
        otpListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);

            switch (status.getStatusCode()) {
                case CommonStatusCodes.SUCCESS:
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                    // the code is the first run of at least 4 digits; the app hash ending the message is skipped
                    Matcher matcher = Pattern.compile("\\d{4,}").matcher(message);
                    if (matcher.find() && otpListener != null) {
                        otpListener.onOTPReceived(matcher.group());
                    }
                    break;
                case CommonStatusCodes.TIMEOUT:
                    if (otpListener != null) {
                        otpListener.onOTPTimeOut();
                    }
                    break;
            }
        }
    }

    public interface OTPReceiveListener {
        void onOTPReceived(String otp);

        void onOTPTimeOut();
    }
}
