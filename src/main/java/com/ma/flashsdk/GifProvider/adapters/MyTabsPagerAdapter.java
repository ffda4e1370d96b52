/*
 * Maps pager positions to the two flash settings pages that FlashFragment hosts: position 0 is the
 * screen flash page and position 1 the keyboard flash page. FlashFragment relies on this order
 * when it jumps straight to one of them.
 */
package com.ma.flashsdk.GifProvider.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ma.flashsdk.GifProvider.fragments.FlashKeyboardFragment;
import com.ma.flashsdk.GifProvider.fragments.FlashScreenFragment;

public class MyTabsPagerAdapter extends FragmentStatePagerAdapter {

    public MyTabsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int index) {

        Fragment fragment = null;
        switch (index) {
            case 0:
                // Screen Flash
                fragment = FlashScreenFragment.getNewInstance();
                break;
            case 1:
                // Keyboard Flash
                fragment = FlashKeyboardFragment.getNewInstance();
                break;
            // Any other index also yields a screen flash page, so getItem never returns null.
            default:
                fragment = FlashScreenFragment.getNewInstance();
                break;
        }
        return fragment;
    }


    @Override
    public int getCount() {
        // get item count - equal to number of tabs
        return 2;
    }

}
