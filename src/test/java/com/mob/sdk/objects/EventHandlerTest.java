/*
 * Sends events through EventHandler.sendEvent to the local stub and checks what the listener
 * receives and what is saved. send() clears both listener fields and then polls the main looper
 * until one is set, so each call sees only its own answer. The stub keeps request bodies in
 * sendevent.txt and error reports in dumperrors.txt, which kept() and last() read back. One test
 * checks that the answered install id follows the device id; the other swaps in a handler that
 * refuses or fails and restores SendEventStub in finally.
 */
package com.mob.sdk.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;

import com.mob.sdk.interfaces.EventTrackerListener;
import com.mob.sdk.utilities.MA_PreferenceData;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.SendEventStub;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class EventHandlerTest {
    private static final String PATH = "/API/SDK4/SendEvent/";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by the listener; null means no answer yet, which is what send() polls on.
     */
    private JSONObject completed;
    private String error;

    private final EventTrackerListener listener = new EventTrackerListener() {
        @Override
        public void onSendEventComplete(JSONObject result) {
            completed = result;
        }

        @Override
        public void onSendEventError(String errorMessage) {
            error = errorMessage;
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private void send(String event) throws Exception {
        completed = null;
        error = null;
        EventHandler.sendEvent(event, "1", listener, context);
        // Up to 200 rounds of 50 ms (about 10 s); if neither callback fires, the loop ends and the
        // caller's assertions fail.
        for (int i = 0; i < 200 && completed == null && error == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> kept(String name) throws IOException {
        File file = new File(StubServer.dataDir(), name);
        return file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>();
    }

    private static JSONObject last(String name) throws Exception {
        List<String> lines = kept(name);
        return new JSONObject(lines.get(lines.size() - 1));
    }

    /** A new install on the given device: sends an event and returns the install id answered. */
    private int installIdOn(String device) throws Exception {
        // An empty idInstall makes each call look like a new install.
        MA_PreferenceData.setStringPref("idInstall", context, "");
        // Robolectric lets ANDROID_ID be written, so the test controls the deviceId the request
        // carries.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        send("open_app");
        assertNull(error);
        return completed.getInt("installId");
    }

    @Test
    public void eventReachesTrackerAndEachDeviceKeepsItsInstallId() throws Exception {
        int first = installIdOn("device-a");
        // The answered install id is stored as a string.
        assertEquals("" + first, MA_PreferenceData.getStringPref("idInstall", context));
        JSONObject kept = last("sendevent.txt");
        assertEquals("open_app", kept.getJSONObject("sendEventInfo").getString("event"));
        assertEquals("device-a", kept.getJSONObject("deviceInfo").getString("deviceId"));

        // idInstall is cleared before every call, yet device-a gets its first id back while
        // device-b gets another, so the id depends on the device id sent.
        assertNotEquals(first, installIdOn("device-b"));
        assertEquals(first, installIdOn("device-a"));
    }

    @Test
    public void refusedOrFailedEventGivesErrorAndOnlyAFailedCallIsReported() throws Exception {
        final int[] status = {200};
        StubServer.replace(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StubServer.body(exchange);
                // Status 200 carries an Error field along with an installId; any other status
                // returns the plain body "down".
                StubServer.reply(exchange, status[0], "text/plain", (status[0] == 200 ? "{\"Error\":2,\"installId\":9}" : "down").getBytes());
            }
        });
        try {
            int reports = kept("dumperrors.txt").size();
            send("refused");
            // A refusal calls the error callback with an empty message, does not save the answered
            // installId 9, and adds no error report.
            assertEquals("", error);
            assertNull(completed);
            assertEquals("", MA_PreferenceData.getStringPref("idInstall", context));
            assertEquals(reports, kept("dumperrors.txt").size());

            // A 503 also gives an empty error message, but this time an error report is kept.
            status[0] = 503;
            send("failed");
            assertEquals("", error);
            assertNull(completed);
            JSONObject report = last("dumperrors.txt").getJSONObject("dumpErrorInfo");
            // The report holds the configured endpoint URL, the status code as a string and the
            // raw response body.
            assertEquals("https://sdk.api.example/API/SDK4/SendEvent/", report.getString("url"));
            assertEquals("503", report.getString("statusCode"));
            assertEquals("down", report.getString("response"));
        } finally {
            StubServer.replace(PATH, new SendEventStub());
        }
    }
}
