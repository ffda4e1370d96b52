/*
 * Checks that when the GIF list request fails, GifListActivity reports the error as a toast and
 * leaves its grid empty. The test starts the stub server and points Flash_Constants at a base URL
 * the stub answers with 404. It then opens the activity and polls until a toast appears before
 * asserting.
 */
package com.ma.flashsdk.GifProvider;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.ma.flashsdk.FlashTestSupport;
import com.ma.flashsdk.R;
import com.ma.flashsdk.objects.Flash_Constants;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GifListActivityTest {

    @Test
    public void failedListShowsAnErrorAndNoGifs() throws Exception {
        StubServer.start();
        // a path the backend does not serve: 404
        Flash_Constants.init("https://flash.example/none/");
        GifListActivity list = Robolectric.setupActivity(GifListActivity.class);
        // Loading does not finish within setup, so the test waits for any toast before it asserts.
        FlashTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals(list.getString(R.string.error_occurred), ShadowToast.getTextOfLatestToast());
        // Zero items shows that nothing from the failed response reached the adapter.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerview_gifs)).getAdapter().getItemCount());
    }
}
