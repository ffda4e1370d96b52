/*
 * Builds CountriesListAdapter from the supported countries in the flow 1 settings saved through
 * MA_BInfo, and checks each row's name, its code with a leading '+', and the flag image. The flag
 * loads asynchronously, so the test polls the main looper until the image view gets a drawable.
 * The MA_BInfo singleton is cleared after the test so that these settings do not reach other
 * tests.
 */
package com.mob.sdk.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mob.sdk.R;
import com.mob.sdk.objects.MA_BInfo;
import com.mob.sdk.objects.MA_BInfoTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountriesListAdapterTest {

    @After
    public void reset() throws Exception {
        MA_BInfoTest.resetInstance();
    }

    @Test
    public void rowsShowTheParsedCountries() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MA_BInfo.setmInfoFromGeneralSettingsJson(MA_BInfoTest.settings("1"), context);
        // The settings list two countries: Lebanon with code 961 and a flag resource URI, and
        // Jordan with code 962 and no flag.
        CountriesListAdapter adapter = new CountriesListAdapter(context, MA_BInfo.getInstance(context).getSupportedCountries());
        FrameLayout parent = new FrameLayout(context);

        assertEquals(2, adapter.getCount());
        View first = adapter.getView(0, null, parent);
        View second = adapter.getView(1, null, parent);
        assertEquals("Lebanon", ((TextView) first.findViewById(R.id.txtViewCountryName)).getText().toString());
        // The stored code "961" is shown as "+961".
        assertEquals("+961", ((TextView) first.findViewById(R.id.txtViewCountryCode)).getText().toString());
        assertEquals("Jordan", ((TextView) second.findViewById(R.id.txtViewCountryName)).getText().toString());
        assertEquals("+962", ((TextView) second.findViewById(R.id.txtViewCountryCode)).getText().toString());

        ImageView flag = first.findViewById(R.id.imgViewFlag);
        // Only the first row has a flag in the settings, so only it is waited on: up to 250 rounds
        // of 20 ms, about 5 s.
        for (int i = 0; i < 250 && flag.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(flag.getDrawable());
    }
}
