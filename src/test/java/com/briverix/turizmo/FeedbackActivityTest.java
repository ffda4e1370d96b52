/*
 * Robolectric tests for the feedback form, run against the local HTTP server that StubServer
 * starts once for the class. Each test fills the email and message fields, taps send, and polls
 * the main looper until an alert appears. It then checks the alert text, what the backend wrote to
 * its kept file, and whether the fields were cleared. One test points the sendfeedback route at a
 * fixed reply and puts FeedbackStub back afterwards, so later tests see the normal backend.
 */
package com.briverix.turizmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.FeedbackStub;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private static String kept() throws Exception {
        File file = new File(StubServer.dataDir(), FeedbackStub.KEPT_FILE);
        // A missing file gives "", so a contains check fails instead of throwing.
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    private static void fill(FeedbackActivity activity, String email, String message) {
        ((EditText) activity.findViewById(R.id.txtEmail)).setText(email);
        ((EditText) activity.findViewById(R.id.txtMessage)).setText(message);
        activity.findViewById(R.id.btnSend).performClick();
    }

    /** Fills the form, taps send and returns the alert's message. */
    private static String send(FeedbackActivity activity, String email, String message) throws Exception {
        fill(activity, email, message);
        // Allows up to 200 rounds of 50 ms, about 10 s. The sleep lets the request thread finish,
        // and idle() runs what it posted to the main thread. If no alert appears, null is returned
        // and the caller's assertEquals fails.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a support AlertDialog that is still showing counts, so other dialogs shown
            // while the request runs are waited past.
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
            }
        }
        return null;
    }

    private static FeedbackActivity start() {
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    @Test
    public void goodFeedbackIsKeptByTheBackendAndTheFormClears() throws Exception {
        FeedbackActivity activity = start();
        // nanoTime makes the text unique, so contains() matches this run's entry and not one kept
        // from an earlier run.
        String message = "Nice app " + System.nanoTime();
        assertEquals("Thank you, your feedback was sent.", send(activity, "user@mail.example", message));
        assertTrue(kept().contains(message));
        assertEquals("", ((EditText) activity.findViewById(R.id.txtEmail)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.txtMessage)).getText().toString());
    }

    @Test
    public void badFieldsShowErrorsAndSendNothing() throws Exception {
        FeedbackActivity activity = start();
        EditText email = activity.findViewById(R.id.txtEmail);
        EditText message = activity.findViewById(R.id.txtMessage);

        // A single space counts as empty, so both fields get field_cnt_be_empty.
        fill(activity, " ", " ");
        assertEquals(activity.getString(R.string.field_cnt_be_empty), email.getError().toString());
        assertEquals(activity.getString(R.string.field_cnt_be_empty), message.getError().toString());

        // The message error is cleared so the later assertNull proves the second tap set no new
        // error, rather than seeing the one left from the first tap.
        message.setError(null);
        // The email has no dot in its domain, so it is refused as invalid while the non-blank
        // message passes.
        fill(activity, "user@nodot", "hello");
        assertEquals(activity.getString(R.string.not_valid_email), email.getError().toString());
        assertNull(message.getError());
        // no request started: no progress dialog was ever shown
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Sends through a backend that answers status and body as given, and returns the alert's message. */
    private static String sendTo(final int status, final String body) throws Exception {
        // Every request to the route gets the given status and a text/plain body.
        StubServer.replace("/api/v2/sendfeedback", exchange ->
                StubServer.reply(exchange, status, "text/plain", body.getBytes(StandardCharsets.UTF_8)));
        try {
            FeedbackActivity activity = start();
            String shown = send(activity, "user@mail.example", "hello");
            // After a failure the message is still in its field, so the form was not cleared.
            assertEquals("hello", ((EditText) activity.findViewById(R.id.txtMessage)).getText().toString());
            return shown;
        } finally {
            // Runs even when an assertion fails, so the next test gets the usual feedback handler.
            StubServer.replace("/api/v2/sendfeedback", new FeedbackStub());
        }
    }

    @Test
    public void serverErrorOrUnreadableReplyIsShownAndKeepsTheForm() throws Exception {
        // A 500 reply is expected to show "No internet connection". A 200 reply whose body cannot
        // be read as an answer is expected to show "An error occurred".
        assertEquals("No internet connection", sendTo(500, "down"));
        assertEquals("An error occurred", sendTo(200, "<html>busy</html>"));
    }
}
