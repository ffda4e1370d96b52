/*
 * Robolectric tests for the subscription dialog opened from the launcher's upgrade row: the phone
 * entry, the PIN screen and its countdown, SMS autofill, and the PIN check against StubServer's
 * checkpincode route. Each test starts the launcher through MainActivityTest.launch() and opens
 * the dialog. PIN tests also store the LB/961 country preferences before tapping continue, so the
 * request and the saved subscription carry them. Answers are awaited by polling the PIN screen's
 * progress bar while running main-looper frames, and what reached the backend is read back from
 * checkpincode.txt. A test that routes PINs to PaidHandler puts CheckPinCodeStub back in finally.
 */
package com.briverix.turizmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.mob.sdk.utilities.MA_PreferenceData;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import model.DrawerItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import stubs.CheckPinCodeStub;
import stubs.StubServer;
import utils.Utils;

@RunWith(RobolectricTestRunner.class)
public class SubscribeDialogFragmentTest {
    /**
     * The same path is used both to swap the route and to restore it.
     */
    private static final String PATH = "/api/v2/checkpincode";

    /** Test-only billing answer: confirms every PIN. */
    static class PaidHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws java.io.IOException {
            StubServer.body(exchange);
            StubServer.replyJson(exchange, 200, "{\"success\":\"1\",\"description\":\"ok\"}");
        }
    }

    /**
     * Set by openDialog for each test, together with dialog below.
     */
    private MainActivity activity;
    private SubscribeDialogFragment dialog;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** The form the stand-in kept for this PIN, or "". */
    private static String kept(String pincode) throws Exception {
        File file = new File(StubServer.dataDir(), "checkpincode.txt");
        // Each line is one stored form. The first line whose values include the PIN is returned.
        // Every test uses its own PIN (1234, 4321, 5511, 7722, 9876), so each lookup finds only
        // its own request. "" means no request carried that PIN.
        for (String line : file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>()) {
            if (StubServer.form(line).containsValue(pincode)) {
                return line;
            }
        }
        return "";
    }

    /** Runs the main looper for one frame: with frames paused, a pending layout pass holds the queue until then. */
    private static void idle() {
        // Moves the clock 20 ms. With the Choreographer paused, frame callbacks run only as time
        // moves, so this gives about one frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private ListView menu() {
        return activity.findViewById(R.id.menu_list);
    }

    /** Starts the launcher (unpaid) and taps its upgrade row, the last one, to show the dialog. */
    private void openDialog() throws Exception {
        activity = MainActivityTest.launch();
        // getId returns a String, so the constant is turned into one before comparing. This
        // confirms row 4 is the upgrade row before tapping it.
        assertEquals(DrawerItem.UPGRADE_TO_PREMIUM + "", ((DrawerItem) menu().getItemAtPosition(4)).getId());
        menu().performItemClick(null, 4, 4);
        idle();
        dialog = (SubscribeDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("subscribe");
    }

    /** Shows the dialog from the launcher, enters the number and returns the PIN screen's view. */
    private View openPinScreen(String phone) throws Exception {
        openDialog();
        // Stored before continue is tapped, so the PIN request and the saved subscription carry LB
        // and 961.
        MA_PreferenceData.setStringPref("userCountry", activity, "LB");
        MA_PreferenceData.setStringPref("CountryCode", activity, "961");
        ((EditText) dialog.getView().findViewById(R.id.editPhoneNumber)).setText(phone);
        // the countdown's frames then run only as the clock moves on, not all at once
        ShadowChoreographer.setPaused(true);
        dialog.getView().findViewById(R.id.btnContinue).performClick();
        idle();
        // The PIN screen is a child fragment of the dialog, placed in its mainfragment container.
        return dialog.getChildFragmentManager().findFragmentById(R.id.mainfragment).getView();
    }

    /** Taps subscribe with the PIN and waits for the answer to be shown. */
    private static void subscribe(View pin, String code) throws Exception {
        ((EditText) pin.findViewById(R.id.editPinCode)).setText(code);
        pin.findViewById(R.id.btnSubscribe).performClick();
        waitForAnswer(pin);
    }

    private static void waitForAnswer(View pin) throws Exception {
        // Polls up to 400 × 50 ms, about 20 s, while the progress bar is visible. The assert then
        // makes a request that never finishes fail the test.
        for (int i = 0; i < 400 && pin.findViewById(R.id.progressBarRoot).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals(View.GONE, pin.findViewById(R.id.progressBarRoot).getVisibility());
    }

    private static void sms(int status, String message) {
        Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The status code is wrapped so SmsReceiver's switch sees SUCCESS or TIMEOUT. A null
        // message is fine for TIMEOUT because the receiver reads the message only on SUCCESS.
        intent.putExtra(SmsRetriever.EXTRA_STATUS, new Status(status));
        intent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message);
        // Sent through the application so the registered SmsReceiver gets it. idle() then runs its
        // delivery.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    @Test
    public void unpaidPinShowsTheBillingAnswerAndTheDialogStays() throws Exception {
        View pin = openPinScreen("96170123456");
        // The phone field is gone because the PIN screen has replaced the phone entry.
        assertNull(dialog.getView().findViewById(R.id.editPhoneNumber));

        // An empty PIN only shows the enter_pin_code toast and sends nothing.
        pin.findViewById(R.id.btnSubscribe).performClick();
        assertEquals(activity.getString(R.string.enter_pin_code), ShadowToast.getTextOfLatestToast());

        subscribe(pin, "1234");
        assertEquals(View.VISIBLE, pin.findViewById(R.id.linearroot).getVisibility());
        assertEquals("PIN not confirmed: no subscription can be made here", ShadowToast.getTextOfLatestToast());
        // The TreeMap sorts the keys, so the check does not depend on field order. The operator
        // 96170 is the first five digits of the msisdn.
        assertEquals("{channel=1, msisdn=96170123456, operator=96170, pincode=1234}",
                new java.util.TreeMap<>(StubServer.form(kept("1234"))).toString());
        assertTrue(dialog.getDialog().isShowing());
        // The dialog stays open, the upgrade row remains, and no subscribed number is stored.
        assertEquals(5, menu().getCount());
        assertNull(Utils.getData(activity, "subscribed_mobile"));
    }

    @Test
    public void closingTheDialogWhileThePinIsCheckedDropsTheAnswer() throws Exception {
        View pin = openPinScreen("96170123456");
        ((EditText) pin.findViewById(R.id.editPinCode)).setText("4321");
        pin.findViewById(R.id.btnSubscribe).performClick();
        // Close is tapped right after subscribe, before the answer arrives.
        pin.findViewById(R.id.txtClose).performClick();
        idle();
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Waits up to 20 s until the backend has kept the PIN and no AsyncTask thread is still
        // running, so the answer exists before the checks.
        for (int i = 0; i < 400 && (kept("4321").isEmpty() || requests.getActiveCount() > 0); i++) {
            Thread.sleep(50);
        }
        // the answer reaches the closed PIN screen, which shows nothing for it
        idle();
        // The dialog is gone and the menu still has five rows, so the late answer subscribed
        // nothing.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("subscribe"));
        assertEquals(5, menu().getCount());
    }

    @Test
    public void emptyPhoneNumberIsRefused() throws Exception {
        openDialog();
        // Continue is tapped with the phone field left empty.
        dialog.getView().findViewById(R.id.btnContinue).performClick();
        idle();
        EditText phone = dialog.getView().findViewById(R.id.editPhoneNumber);
        assertEquals(activity.getString(R.string.please_enter_phoneno), phone.getError().toString());
        // No PIN screen was created.
        assertNull(dialog.getChildFragmentManager().findFragmentById(R.id.mainfragment));
    }

    @Test
    public void paidPinStoresTheSubscriptionAndClosesTheDialog() throws Exception {
        // The route is swapped before the dialog opens and restored in finally, even if the PIN
        // check fails.
        StubServer.replace(PATH, new PaidHandler());
        View pin;
        try {
            pin = openPinScreen("96171555000");
            subscribe(pin, "9876");
        } finally {
            StubServer.replace(PATH, new CheckPinCodeStub());
        }
        // Runs the callbacks that follow the confirmed answer, such as closing the dialog and
        // updating the menu.
        idle();
        assertEquals(View.VISIBLE, pin.findViewById(R.id.txtSuccess).getVisibility());
        assertEquals(activity.getString(R.string.success_subscription), ShadowToast.getTextOfLatestToast());
        assertEquals("96171555000", Utils.getData(activity, "subscribed_mobile"));
        // 96171 is the first five digits of 96171555000.
        assertEquals("96171", Utils.getData(activity, "subscribed_operator"));
        assertEquals("LB", Utils.getData(activity, "subscribed_country"));
        assertEquals("961", Utils.getData(activity, "subscribed_country_code"));
        assertEquals("1", Utils.getData(activity, "data_subscribed_to_channel"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("subscribe"));
        // the launcher heard the confirmed subscription: its upgrade row is gone
        assertEquals(4, menu().getCount());
        // With the upgrade row removed, more features is still the last row, at index 3.
        assertEquals(activity.getString(R.string.more_feature), ((DrawerItem) menu().getItemAtPosition(3)).getItemName());
    }

    @Test
    public void countdownTitleFallsFromSixty() throws Exception {
        View pin = openPinScreen("96170123456");
        View ring = pin.findViewById(R.id.circularprogressbar2);
        // The ring's content description holds the seconds left, starting at "60".
        assertEquals("60", ring.getContentDescription().toString());
        // After 30 s the value may be 29 to 31, since frames fall on 20 ms steps of the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        int left = Integer.parseInt(ring.getContentDescription().toString());
        assertTrue("left " + left, left >= 29 && left <= 31);
        // Another 31 s makes 61 s in all, past the 60 s countdown, so it must read "0".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("0", ring.getContentDescription().toString());
    }

    @Test
    public void smsCodeFillsThePinAndIsSentOnlyWithAutoContinue() throws Exception {
        View pin = openPinScreen("96170123456");
        EditText code = pin.findViewById(R.id.editPinCode);

        // The receiver takes the first run of four or more digits, so it picks 5511 from the first
        // line ahead of any digits in the last line.
        sms(CommonStatusCodes.SUCCESS, "<#> Your code is 5511\nFA+9qC1234X");
        assertEquals("5511", code.getText().toString());
        // Without auto_continue the code only fills the field; no request carries it.
        assertEquals("", kept("5511"));

        sms(CommonStatusCodes.TIMEOUT, null);
        assertEquals("SMS Timeout, enter it manually", ShadowToast.getTextOfLatestToast());

        // Stored in Utils' preferences, this makes a received code go straight to the PIN check.
        Utils.setData(activity, "auto_continue", "true");
        sms(CommonStatusCodes.SUCCESS, "<#> Your code is 7722\nFA+9qC1234X");
        // A request was sent this time, so the test waits for its answer before checking what the
        // backend kept.
        waitForAnswer(pin);
        assertEquals("7722", code.getText().toString());
        assertTrue(kept("7722").contains("msisdn=96170123456"));
    }
}
