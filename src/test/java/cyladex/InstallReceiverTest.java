/*
 * Checks, under Robolectric, how the app stores the install referrer. Each test broadcast carries
 * the Play Store's INSTALL_REFERRER action with a referrer extra, and the stored preferences are
 * read back afterwards. The test covers three cases: the first referrer kept, a later one ignored,
 * and a late one blocked by isBroadcastDone.
 */
package cyladex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mob.sdk.utilities.MA_PreferenceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private void broadcast(String referrer) {
        context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        // Broadcasts are delivered on the main looper, so it must be idled for the receiver to run
        // before the asserts read the preferences.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstReferrerIsKeptOnceAndNotAfterBroadcastIsDone() {
        broadcast("utm_source=ads&utm_campaign=spring");
        assertEquals("utm_source=ads&utm_campaign=spring", MA_PreferenceData.getStringPref("referrerString", context));
        assertEquals("Google", MA_PreferenceData.getStringPref("referrerSource", context));

        // A second referrer arrives after one is already stored.
        broadcast("utm_source=other&utm_campaign=autumn");
        assertEquals("utm_source=ads&utm_campaign=spring", MA_PreferenceData.getStringPref("referrerString", context));

        // with no campaign stored, a set isBroadcastDone alone stops the receiver
        MA_PreferenceData.setStringPref("referrerString", context, "");
        MA_PreferenceData.setBooleanPref("isBroadcastDone", context, true);
        broadcast("utm_source=late");
        assertEquals("", MA_PreferenceData.getStringPref("referrerString", context));
    }
}
