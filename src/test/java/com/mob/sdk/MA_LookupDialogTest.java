/*
 * Checks that the manual phone number dialog takes its message, button and toast texts from saved
 * server settings rather than from app resources. Flow 2 settings from MA_BInfoTest.settings are
 * saved, and the cached MA_BInfo instance is dropped so that the texts must be read back from
 * preferences. The test launches MainActivity and feeds it a cancelled RC_READ result to open the
 * dialog. It then tries empty, non-numeric and offline input; after all three the dialog is still
 * showing and no number is stored.
 */
package com.mob.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.briverix.turizmo.MainActivity;
import com.mob.sdk.objects.MA_BInfo;
import com.mob.sdk.objects.MA_BInfoTest;
import com.mob.sdk.utilities.MA_PreferenceData;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MA_LookupDialogTest {

    /**
     * Clears the MA_BInfo singleton so that this test's flow 2 texts cannot reach the next test.
     */
    @After
    public void reset() throws Exception {
        MA_BInfoTest.resetInstance();
    }

    @Test
    public void manualNumberDialogUsesSavedServerTexts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MA_BInfo.setmInfoFromGeneralSettingsJson(MA_BInfoTest.settings("2"), context);
        // Dropping the instance right after saving means the texts checked below prove they were
        // persisted, not only held in memory.
        MA_BInfoTest.resetInstance();
        // Precondition: no number is stored yet.
        assertEquals("", MA_PreferenceData.getStringPref("BNumber", context));

        // flow "2" without a number asks the hint picker; with no Play services nothing picks a
        // number, so the picker's result is not OK and the manual entry dialog opens
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // onActivityResult is reached through reflection on Activity and called with a cancelled
        // RC_READ result, the way the launcher hands a picker result on.
        Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        onResult.setAccessible(true);
        onResult.invoke(activity, MA_Lookup.RC_READ, Activity.RESULT_CANCELED, null);
        // The dialog is posted to the main looper, so it only exists after the looper is drained.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // "Type your number" and "Sure" are the verifyMsisdn and ok texts from the saved settings.
        assertEquals("Type your number", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Sure", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // findEdit searches the dialog's whole view tree for the first EditText, so the test does
        // not depend on the field's id.
        EditText input = MA_LookupTest.findEdit(dialog.getWindow().getDecorView());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Empty input shows the missingMSISDN text.
        assertEquals("Number needed", ShadowToast.getTextOfLatestToast());
        input.setText("12ab567");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // "12ab567" contains letters, so the invalidMSISDN text is shown.
        assertEquals("Number invalid", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a well-formed number is refused with the internetConnectionError
        // text; the dialog stays open and nothing is saved.
        shadowOf(cm).setActiveNetworkInfo(null);
        input.setText("96170123456");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Offline here", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("", MA_PreferenceData.getStringPref("BNumber", context));
    }
}
