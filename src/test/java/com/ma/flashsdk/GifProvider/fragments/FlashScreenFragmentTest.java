/*
 * Exercises the screen page of the flash feature and ScreenFlashService. A GIF picked on the page
 * is saved only as the flash-screen image, shown on the page, and shown in an overlay window while
 * the service runs. The page's switch sends start and stop intents, which Robolectric only
 * records, so the test hands them to the service itself. Without overlay permission the switch
 * stays off and opens the overlay settings instead.
 */
package com.ma.flashsdk.GifProvider.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Checkable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ma.flashsdk.FlashTestSupport;
import com.ma.flashsdk.GifProvider.services.ScreenFlashService;
import com.ma.flashsdk.R;
import com.ma.flashsdk.Utilities.Flash_Utility;
import com.ma.flashsdk.objects.Flash_Constants;

import java.util.List;

import model.DrawerItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FlashScreenFragmentTest {
    /**
     * One application context serves for settings reads and for reading recorded service starts
     * and activity starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** The overlay: the last window added, the activity's being the first. */
    private ImageView overlay() {
        // Robolectric records every view added through the window manager, and the activity's own
        // window sits first.
        List<View> views = ((ShadowWindowManagerImpl) shadowOf((WindowManager) app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View last = views.get(views.size() - 1);
        // Null when the last window is not an ImageView, which the test reads as the overlay
        // having been removed.
        return last instanceof ImageView ? (ImageView) last : null;
    }

    @Test
    public void pickedGifShowsOnThePageAndInTheOverlayWhileTheServiceRuns() throws Exception {
        AppCompatActivity activity = FlashTestSupport.openFlash(DrawerItem.FLASH_SCREEN);
        FlashTestSupport.pickGif(activity, R.id.layout_screen_gifs, 0, 2);
        assertEquals("https://flash.example/api/getgif/files/love/red.gif", Flash_Utility.getFlashScreenImage(app));
        // The keyboard image stays empty, so picking for the screen leaves the keyboard setting
        // alone.
        assertEquals("", Flash_Utility.getKeyBoardScreenImage(app));
        FlashTestSupport.waitForGif(activity.findViewById(R.id.imageview_on_screen));

        // Permission is granted before the click so the switch takes the service path.
        ShadowSettings.setCanDrawOverlays(true);
        View flash = activity.findViewById(R.id.switch_screen_flash);
        flash.performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(Flash_Constants.ACTION.STARTFOREGROUND_ACTION, start.getAction());
        // The recorded intent is replayed into a built service: create, then one start command
        // with start id 1. The service must then be in the foreground with the flash notification
        // id.
        ScreenFlashService service = Robolectric.buildService(ScreenFlashService.class, start).create().startCommand(0, 1).get();
        assertEquals(Flash_Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, shadowOf(service).getLastForegroundNotificationId());
        FlashTestSupport.waitForGif(overlay());

        flash.performClick();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(Flash_Constants.ACTION.STOPFOREGROUND_ACTION, stop.getAction());
        // The stop intent goes to the same instance with start id 2. It must remove the overlay
        // window and stop the service itself.
        service.onStartCommand(stop, 0, 2);
        assertNull(overlay());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void withoutOverlayPermissionTheSwitchOpensItsSettingsInstead() {
        ShadowSettings.setCanDrawOverlays(false);
        AppCompatActivity activity = FlashTestSupport.openFlash(DrawerItem.FLASH_SCREEN);
        Checkable flash = (Checkable) activity.findViewById(R.id.switch_screen_flash);
        ((View) flash).performClick();
        // The switch must not stay checked when permission is missing.
        assertFalse(flash.isChecked());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
    }
}
