/*
 * Runs the translation screen of Mob_Activity, opened with the TRANSLATION menu id, against a
 * local stub HTTP server and checks what the screen shows. Each test types text, picks a spinner
 * entry and taps the button; translate() then polls until the button is enabled again before
 * reading the result view. The stub keeps each request as a line in a file under its data
 * directory, and kept() reads that file to tell whether anything was sent. The failure test swaps
 * the /api/translate handler and puts TranslateStub back in finally so that later tests see the
 * normal answers.
 */
package com.ma.flashsdk.translate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.briverix.turizmo.Mob_Activity;
import com.ma.flashsdk.R;
import com.ma.flashsdk.objects.Flash_Constants;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import model.DrawerItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;
import stubs.TranslateStub;

@RunWith(RobolectricTestRunner.class)
public class FlashTranslatorFragmentTest {
    /**
     * Rebuilt by setUp before every test, so view state never carries from one test to the next.
     */
    private FragmentActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void setUp() {
        // Flash_Constants must be initialised before the activity is built, so that the screen's
        // requests use the base URL from the app's resources.
        Flash_Constants.init(RuntimeEnvironment.getApplication().getString(R.string.flash_base_url));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mob_Activity.class).putExtra("menu_id", DrawerItem.TRANSLATION);
        // setup() takes the activity through create, start and resume, so the translation views
        // exist when the test looks them up.
        activity = Robolectric.buildActivity(Mob_Activity.class, intent).setup().get();
    }

    /**
     * An empty list when the stub has not kept any request yet, so a count taken before the first
     * call is zero instead of an error.
     */
    private static List<String> kept() throws Exception {
        File file = new File(StubServer.dataDir(), TranslateStub.KEPT_FILE);
        return file.exists() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : Collections.<String>emptyList();
    }

    /** Types the text, picks the language, taps translate and returns what the screen shows when done. */
    private String translate(String text, int language) throws Exception {
        ((EditText) activity.findViewById(R.id.edittext_translate)).setText(text);
        ((Spinner) activity.findViewById(R.id.spinner_language)).setSelection(language);
        // A translation in progress leaves the button disabled; the loop below waits for it to be
        // enabled again.
        activity.findViewById(R.id.button_translate).performClick();
        // Up to 400 rounds of 50 ms (about 20 s) of sleeping and draining the main looper let the
        // background answer post back; if the button never comes back, the loop just ends and
        // whatever text is shown gets returned.
        for (int i = 0; i < 400 && !activity.findViewById(R.id.button_translate).isEnabled(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ((TextView) activity.findViewById(R.id.textview_translation)).getText().toString();
    }

    @Test
    public void translatesIntoThePickedLanguage() throws Exception {
        assertEquals("buenos días", translate("good morning", 0));
        // The newest kept line is the target language code and the text as typed, separated by a
        // tab.
        assertEquals("es\tgood morning", kept().get(kept().size() - 1));
        // German is the third entry; the unknown name stays as typed.
        assertEquals("guten Morgen Anna", translate("Good morning Anna", 2));
    }

    @Test
    public void emptyTextIsRefusedAndNothingIsSent() throws Exception {
        int before = kept().size();
        // Whitespace-only input leaves the translation empty and sets the field's error text
        // instead.
        assertEquals("", translate("   ", 0));
        assertEquals(activity.getString(R.string.field_cnt_be_empty),
                ((EditText) activity.findViewById(R.id.edittext_translate)).getError().toString());
        // An unchanged count of kept lines shows that no request left the screen.
        assertEquals(before, kept().size());
    }

    @Test
    public void aFailedCallShowsTheError() throws Exception {
        // Every call is answered with status 500 even though the body holds a translation; the
        // test expects the error text, not "x", so a 500 counts as a failure whatever its body.
        StubServer.replace("/api/translate", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
                StubServer.replyJson(exchange, 500, "{\"translation\":\"x\"}");
            }
        });
        try {
            assertEquals(activity.getString(R.string.error_occurred), translate("good night", 0));
            // After a failure the button is enabled again, so another translation can be started.
            assertTrue(activity.findViewById(R.id.button_translate).isEnabled());
        } finally {
            StubServer.replace("/api/translate", new TranslateStub());
        }
    }
}
