/*
 * Checks how the flash screen sets up its pager for each drawer item type. The keyboard and screen
 * types hide the tabs, lock swiping and pin one page: page 1 for the keyboard and page 0 for the
 * screen. Other types show two tabs that stay in step with the pager. Their pages live in the
 * child fragment manager of the fragment in R.id.container, not in the activity's manager.
 * FlashTestSupport.openFlash builds the hosting activity for a given type.
 */
package com.ma.flashsdk.GifProvider.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;

import com.ma.flashsdk.FlashTestSupport;
import com.ma.flashsdk.GifProvider.adapters.MyCustomViewPager;
import com.ma.flashsdk.R;

import model.DrawerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlashFragmentTest {

    /**
     * Sends one synthetic ACTION_DOWN at (10,10) straight to the pager. Whether the pager consumes
     * it is the test's measure of whether swiping is enabled.
     */
    private static boolean takesTouch(MyCustomViewPager pager) {
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 10, 10, 0);
        return pager.onTouchEvent(down);
    }

    @Test
    public void keyboardAndScreenTypesShowOnePageWithoutTabsOrSwiping() {
        // Each pair is a drawer type and the page index it must stay on: keyboard on 1, screen on
        // 0.
        int[][] cases = {{DrawerItem.FLASH_KEYBOARD, 1}, {DrawerItem.FLASH_SCREEN, 0}};
        for (int[] c : cases) {
            AppCompatActivity activity = FlashTestSupport.openFlash(c[0]);
            MyCustomViewPager pager = activity.findViewById(R.id.pager);
            assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());
            assertEquals(c[1], pager.getCurrentItem());
            assertFalse(takesTouch(pager));
            // instantiateItem returns the fragment the adapter holds for that index, so its class
            // shows which page the pinned position actually shows.
            Object shown = pager.getAdapter().instantiateItem(pager, c[1]);
            assertEquals(c[0] == DrawerItem.FLASH_KEYBOARD ? FlashKeyboardFragment.class : FlashScreenFragment.class, shown.getClass());
        }
    }

    @Test
    public void otherTypesShowBothTabsThatFollowThePager() {
        AppCompatActivity activity = FlashTestSupport.openFlash(DrawerItem.MORE_FEATURES);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        MyCustomViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(2, tabs.getTabCount());
        assertTrue(takesTouch(pager));

        // Tab selection and pager moves are delivered through the main looper, so the looper is
        // idled before each check, in both directions.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tabs.getSelectedTabPosition());

        // both pages belong to the flash screen, not to the activity that hosts it
        for (android.support.v4.app.Fragment hosted : activity.getSupportFragmentManager().getFragments()) {
            assertFalse(hosted instanceof FlashScreenFragment || hosted instanceof FlashKeyboardFragment);
        }
        android.support.v4.app.Fragment flash = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Two child fragments means both pages were created under the flash fragment.
        assertEquals(2, flash.getChildFragmentManager().getFragments().size());
    }
}
