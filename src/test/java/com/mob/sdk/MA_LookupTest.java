/*
 * Exercises MA_Lookup through launches of MainActivity against a local stub server that keeps each
 * lookup request as a JSON line in lookup.txt. launch() resets the static lookUpStatus to -1 and
 * builds the activity; waitFor() drains the main looper until a status arrives; lastLookup()
 * parses the newest kept line to check what was posted. The tests cover the default answer and its
 * register dialog, the flow 2 typed and picked numbers, a forced update below a minimum version,
 * and an error answer. Tests that swap the lookup handler put a LookupStub back in finally, so
 * later tests see the default.
 */
package com.mob.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.briverix.turizmo.MainActivity;
import com.google.android.gms.auth.api.credentials.Credential;
import com.mob.sdk.objects.MA_BInfo;
import com.mob.sdk.utilities.MA_PreferenceData;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.LookupStub;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MA_LookupTest {
    /**
     * The route whose handler two tests replace and later restore.
     */
    private static final String PATH = "/API/SDK4/Lookup/";
    private Context context;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void reset() throws Exception {
        // MA_BInfo keeps one instance per class loader; start without another test's server texts
        Field instance = MA_BInfo.class.getDeclaredField("mBInfo");
        instance.setAccessible(true);
        // The null target works because mBInfo is a static field; clearing it makes getInstance
        // rebuild from preferences.
        instance.set(null, null);
        context = RuntimeEnvironment.getApplication();
    }

    private static void waitFor(int lookups) throws Exception {
        // -1 means no answer yet. Up to 200 rounds of 50 ms (about 10 s) wait for a status and at
        // least `lookups` kept lines. Only a missing status fails the assertion, so waitFor(0)
        // waits on the status alone.
        for (int i = 0; i < 200 && (MA_Lookup.lookUpStatus == -1 || lines() < lookups); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no lookup answer", MA_Lookup.lookUpStatus != -1);
    }

    private static MainActivity launch() throws Exception {
        // lookUpStatus is static, so it is reset before building; otherwise waitFor would accept
        // an earlier launch's answer.
        MA_Lookup.lookUpStatus = -1;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the launch posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> lookups() throws IOException {
        File file = new File(StubServer.dataDir(), "lookup.txt");
        // A missing file means no lookup has been kept yet, which reads as zero lines.
        return file.exists() ? Files.readAllLines(file.toPath()) : new ArrayList<String>();
    }

    private static int lines() throws IOException {
        return lookups().size();
    }

    private static JSONObject lastLookup() throws Exception {
        List<String> all = lookups();
        return new JSONObject(all.get(all.size() - 1));
    }

    /**
     * ShadowDialog keeps every dialog shown so far in the test, so this counts matches across
     * launches; dialogs without a standard message view are skipped.
     */
    private static int shownWithMessage(String message) {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (text != null && message.equals(text.getText().toString())) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void launcherLookupIsUnpaidAndUpgradeOpensSubscriptionScreen() throws Exception {
        // With a number already stored, the launch posts a lookup right away, which waitFor(before
        // + 1) relies on.
        MA_PreferenceData.setStringPref("BNumber", context, "96170123456");
        MA_PreferenceData.setBooleanPref("pStatus", context, true);
        int before = lines();
        MainActivity activity = launch();
        waitFor(before + 1);

        // the stub decrypted the body: it kept the request and echoed the number it was sent
        JSONObject request = lastLookup();
        assertEquals("96170123456", request.getJSONObject("lookupInfo").getString("MSISDN"));
        assertEquals(context.getPackageName(), request.getJSONObject("appInfo").getString("packageName"));
        // With the default stub, the answer gives status 3, a false billing status and no update,
        // and the register dialog follows.
        assertEquals(3, MA_Lookup.lookUpStatus);
        assertFalse(MA_BInfo.getBStatus(context));
        assertFalse(MA_BInfo.isAppNeedsUpdate(context));

        AlertDialog upgrade = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.lookup_register),
                ((TextView) upgrade.findViewById(android.R.id.message)).getText().toString());
        // The positive button of the register dialog is expected to start MA_BActivity with
        // FromWhere set to InsideApp.
        upgrade.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MA_BActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("InsideApp", started.getStringExtra("FromWhere"));
    }

    @Test
    public void flowTwoTakesPickedNumberOrAValidTypedOne() throws Exception {
        // Flow 2 with no stored number, so the launch asks for a number instead of posting a
        // lookup.
        MA_PreferenceData.setStringPref("s_flow_id", context, "2");
        int before = lines();
        MainActivity activity = launch();
        // no Play services: the picker gives nothing and nothing is posted; cancelling it (the
        // result the launcher hands on) opens the number entry dialog
        assertEquals(before, lines());
        // MainActivity's own onActivityResult is looked up and made callable, so the test can play
        // the launcher's role.
        Method onResult = MainActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(activity, MA_Lookup.RC_READ, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.verify_msisdn_sms_flow),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        EditText input = findEdit(dialog.getWindow().getDecorView());

        // Empty input shows please_enter_phoneno; five digits ("12345") show invalid_phone.
        // Neither posts a lookup, as the unchanged line count shows.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(context.getString(R.string.please_enter_phoneno), ShadowToast.getTextOfLatestToast());
        input.setText("12345");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(context.getString(R.string.invalid_phone), ShadowToast.getTextOfLatestToast());
        assertEquals(before, lines());

        input.setText("123456789");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(before + 1);
        // Once the valid number is posted, the dialog is dismissed.
        assertFalse(dialog.isShowing());
        assertEquals("123456789", lastLookup().getJSONObject("lookupInfo").getString("MSISDN"));
        assertEquals(3, MA_Lookup.lookUpStatus);

        // a number picked in the hint picker (handed on by the launcher) loses its '+'
        MA_PreferenceData.setStringPref("BNumber", context, "");
        MA_Lookup.lookUpStatus = -1;
        Intent picked = new Intent().putExtra(Credential.EXTRA_KEY, new Credential.Builder("+4412345678").build());
        onResult.invoke(activity, MA_Lookup.RC_READ, Activity.RESULT_OK, picked);
        waitFor(before + 2);
        assertEquals("4412345678", lastLookup().getJSONObject("lookupInfo").getString("MSISDN"));
        // The picked "+4412345678" is both posted and stored without its '+'.
        assertEquals("4412345678", MA_BInfo.getCorrectedPhoneNumber(context));
    }

    /** The first EditText in the view tree, or null. */
    static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // Depth-first search, children in order, so the first EditText in layout order wins;
        // MA_LookupDialogTest reuses this method.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEdit(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void updateIsForcedBelowMinimumVersionUnlessInstallHasCampaign() throws Exception {
        // The stub's minimum version is set one above the installed versionCode, so this install
        // is too old.
        int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        StubServer.replace(PATH, new LookupStub(version + 1));
        try {
            String needsUpdate = context.getString(R.string.app_needs_update);
            launch();
            waitFor(0);
            // The first launch shows the update dialog exactly once and marks the app as needing
            // an update.
            assertEquals(1, shownWithMessage(needsUpdate));
            assertTrue(MA_BInfo.isAppNeedsUpdate(context));

            // A referrer with a campaign lets the same too-old install skip the update: the count
            // stays at 1 from the first launch and isAppNeedsUpdate turns false.
            MA_PreferenceData.setStringPref("referrerString", context, "utm_source=ads&utm_campaign=spring");
            launch();
            waitFor(0);
            assertEquals(1, shownWithMessage(needsUpdate));
            assertFalse(MA_BInfo.isAppNeedsUpdate(context));
        } finally {
            // Restores the default stub, using the stubs.minVersion system property as its minimum
            // version (0 when unset).
            StubServer.replace(PATH, new LookupStub(Integer.getInteger("stubs.minVersion", 0)));
        }
    }

    @Test
    public void failedLookupFallsBackToStatusZeroWithoutUpgrade() throws Exception {
        StubServer.replace(PATH, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                StubServer.body(exchange);
                // HTTP 200 with only an Error field; the expected result is status 0 and no
                // register dialog.
                StubServer.replyJson(exchange, 200, "{\"Error\":7}");
            }
        });
        try {
            launch();
            waitFor(0);
            assertEquals(0, MA_Lookup.lookUpStatus);
            assertEquals(0, shownWithMessage(context.getString(R.string.lookup_register)));
        } finally {
            StubServer.replace(PATH, new LookupStub(Integer.getInteger("stubs.minVersion", 0)));
        }
    }
}
