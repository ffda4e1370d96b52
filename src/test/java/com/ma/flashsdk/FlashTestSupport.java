/*
 * Helpers shared by the flash tests: open the flash screen for a chosen type, pick a GIF from the
 * list screen it starts, and wait on conditions that depend on background threads. openFlash sets
 * the static DrawerItem.FLASH_TYPE before building Mob_Activity with the flash menu id, so the
 * FlashFragment it creates gets that type. pickGif starts StubServer and sets Flash_Constants to
 * the flash base URL. It then builds the GifListActivity from the intent the tapped row started
 * and hands the list's result code back to the page. waitFor is the polling loop behind the other
 * waits.
 */
package com.ma.flashsdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.briverix.turizmo.Mob_Activity;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.ma.flashsdk.GifProvider.GifListActivity;
import com.ma.flashsdk.objects.Flash_Constants;

import java.util.concurrent.Callable;

import model.DrawerItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubs.StubServer;

/** Shared steps of the flash tests: open the flash pages, pick a GIF, wait. */
public final class FlashTestSupport {

    /** Mob_Activity with menu -1, i.e. FlashFragment.getNewInstance(flashType). */
    public static AppCompatActivity openFlash(int flashType) {
        // The field is static, so the type stays set for any later test in the same run until it
        // is set again.
        DrawerItem.FLASH_TYPE = flashType;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mob_Activity.class).putExtra("menu_id", DrawerItem.FLASH_FEATURES);
        AppCompatActivity activity = Robolectric.buildActivity(Mob_Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Idles the main looper until the condition holds (background threads, Glide); fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Checks the condition after each idle, sleeping 20 ms between tries. It throws
        // AssertionError("timed out") after 10 s.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    public static void waitForGif(final ImageView view) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.getDrawable() instanceof GifDrawable;
            }
        });
    }

    /** Taps the page's GIFs row, then the tab and the item in the list; the page gets the result. */
    public static void pickGif(AppCompatActivity page, int row, int tab, int item) throws Exception {
        StubServer.start();
        Flash_Constants.init(page.getString(R.string.flash_base_url));
        page.findViewById(row).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        GifListActivity list = Robolectric.buildActivity(GifListActivity.class, started).setup().get();
        RecyclerView gifs = list.findViewById(R.id.recyclerview_gifs);
        // The first tab lists 3 GIFs; after another tab is selected, that tab lists 2.
        waitForItems(gifs, 3);
        ((TabLayout) list.findViewById(R.id.tabs_gif_category)).getTabAt(tab).select();
        waitForItems(gifs, tab == 0 ? 3 : 2);
        // getChildAt works only on rows that are laid out, which is why waitForItems also checks
        // the child count.
        gifs.getChildAt(item).performClick();
        // Hands the list's result code, with null data, to the page's onActivityResult for the
        // intent that started the list.
        shadowOf(page).receiveResult(started, shadowOf(list).getResultCode(), null);
    }

    public static void waitForItems(final RecyclerView list, final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both counts must match: the adapter holding the items does not yet mean the rows
                // are on screen.
                return list.getAdapter().getItemCount() == count && list.getChildCount() == count;
            }
        });
    }
}
