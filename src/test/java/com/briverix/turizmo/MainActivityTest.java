/*
 * Robolectric tests for the launcher's drawer menu, the screens its rows open, and how the
 * subscription lookup shapes the menu. launch() sets MA_Lookup.lookUpStatus to -1 and idles until
 * the lookup against StubServer changes it, so each test starts after the lookup has finished.
 * SubscribeDialogFragmentTest uses launch() too. open() taps a row, checks that the started intent
 * targets Mob_Activity, and builds that activity from the intent so the fragment it hosts can be
 * checked. The paid-user test points the lookup route at a fixed "Subscribed" answer and puts
 * LookupStub back afterwards.
 */
package com.briverix.turizmo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.ma.flashsdk.GifProvider.fragments.FlashFragment;
import com.ma.flashsdk.GifProvider.fragments.FlashPhotoEditorFragment;
import com.ma.flashsdk.GifProvider.fragments.FlashSunsignsFragment;
import com.ma.flashsdk.translate.FlashTranslatorFragment;
import com.mob.sdk.MA_Lookup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.DrawerItem;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.LookupStub;
import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** Starts the launcher and waits for its subscription lookup. */
    static MainActivity launch() throws Exception {
        // The field is static and keeps the previous test's value, so it is reset to -1 and the
        // loop below can tell when this launch's lookup has answered.
        MA_Lookup.lookUpStatus = -1;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Waits at most 200 × 50 ms, about 10 s, and stops as soon as the status changes. A
        // timeout is not asserted here; the callers' checks fail instead.
        for (int i = 0; i < 200 && MA_Lookup.lookUpStatus == -1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static ListView list(Activity activity) {
        return activity.findViewById(R.id.menu_list);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((DrawerItem) list.getAdapter().getItem(i)).getItemName());
        }
        return names;
    }

    /** Taps a row and starts the Mob_Activity it asks for. */
    private static Mob_Activity open(Activity from, int position) {
        ListView list = list(from);
        // A row view is built for the click, and the row's position is also passed as its id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Mob_Activity.class.getName(), intent.getComponent().getClassName());
        // The activity is built from the captured intent so its extras, such as the menu id, reach
        // Mob_Activity.
        return Robolectric.buildActivity(Mob_Activity.class, intent).setup().get();
    }

    private static Fragment shown(Mob_Activity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void launcherOpensEveryFeatureAndUnpaidUserGetsUpgrade() throws Exception {
        MainActivity activity = launch();
        ListView menu = list(activity);
        // An unpaid user sees five rows, with the upgrade row last at index 4.
        assertEquals(Arrays.asList(activity.getString(R.string.flash), activity.getString(R.string.photo_editor),
                activity.getString(R.string.translator), activity.getString(R.string.more_feature),
                activity.getString(R.string.upgrade_to_premium)), names(menu));

        Class<?>[] fragments = {FlashFragment.class, FlashPhotoEditorFragment.class,
                FlashTranslatorFragment.class, Mob_MoreFeaturesFragment.class};
        // For each of the first four rows, the opened screen's title must equal the row name and
        // the container must hold the expected fragment.
        for (int i = 0; i < fragments.length; i++) {
            Mob_Activity screen = open(activity, i);
            assertEquals(names(menu).get(i), screen.getSupportActionBar().getTitle());
            assertEquals(fragments[i], shown(screen).getClass());
        }

        // The upgrade row opens a dialog tagged "subscribe" instead of an activity. idle() runs
        // the fragment transaction that was posted to the main looper.
        menu.performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("subscribe") instanceof SubscribeDialogFragment);

        // The feedback item in the options menu starts FeedbackActivity.
        shadowOf(activity).clickMenuItem(R.id.action_send_feedback);
        assertEquals(FeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreFeaturesListsOneFlashEntryThatShowsBothKinds() throws Exception {
        MainActivity activity = launch();
        Mob_Activity more = open(activity, 3);
        // The more-features screen has its own list of four rows, with the flash entry second.
        assertEquals(Arrays.asList("Horoscope", activity.getString(R.string.flash), "PhotoEditor", "Translator"),
                names(list(more)));

        Class<?>[] fragments = {FlashSunsignsFragment.class, FlashFragment.class,
                FlashPhotoEditorFragment.class, FlashTranslatorFragment.class};
        for (int i = 0; i < fragments.length; i++) {
            assertEquals(fragments[i], shown(open(more, i)).getClass());
        }
        // keyboard and screen both listed: FLASH_TYPE ends at 0, so FlashFragment shows both tabs
        assertEquals(DrawerItem.MORE_FEATURES, shown(open(more, 1)).getArguments().getInt("FlashType"));
    }

    @Test
    public void paidUserGetsNoUpgradeAndHintResultReachesLookup() throws Exception {
        // The replacement reads the request body first and then answers status value 1,
        // "Subscribed".
        StubServer.replace("/API/SDK4/Lookup/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(com.sun.net.httpserver.HttpExchange exchange) throws java.io.IOException {
                StubServer.body(exchange);
                StubServer.replyJson(exchange, 200,
                        "{\"Error\":0,\"Status\":{\"value\":1,\"description\":\"Subscribed\",\"bInfo\":{}}}");
            }
        });
        try {
            MainActivity activity = launch();
            assertEquals(1, MA_Lookup.lookUpStatus);
            // With status 1 there is no upgrade row, so the menu has four rows.
            assertEquals(4, list(activity).getAdapter().getCount());

            // status 2 also offers the upgrade, and a repeated report adds it only once
            activity.lookupResult(2, "", false, "", "");
            // A second identical report leaves the count at 5, so the upgrade row is added only
            // once.
            activity.lookupResult(2, "", false, "", "");
            assertEquals(5, list(activity).getAdapter().getCount());

            // a cancelled number picker falls back to MA_Lookup's number entry dialog
            activity.onActivityResult(MA_Lookup.RC_READ, Activity.RESULT_CANCELED, null);
            // The fallback shows as a support AlertDialog that is still on screen.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof android.support.v7.app.AlertDialog && dialog.isShowing());
        } finally {
            // Puts the usual lookup handler back, built with the stubs.minVersion system property
            // or 0 when that property is not set.
            StubServer.replace("/API/SDK4/Lookup/", new LookupStub(Integer.getInteger("stubs.minVersion", 0)));
        }
    }
}
