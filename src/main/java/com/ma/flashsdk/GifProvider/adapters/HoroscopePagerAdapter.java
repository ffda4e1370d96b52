package com.ma.flashsdk.GifProvider.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ma.flashsdk.GifProvider.fragments.HoroscopeFragment;

/**
 * Pager with three horoscope pages; each page's fragment is created from its own index.
 */
public class HoroscopePagerAdapter extends FragmentStatePagerAdapter {

    public HoroscopePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int index) {

        Fragment fragment = null;
        // getCount keeps the pager to indexes 0 to 2, so each case passes its index straight to
        // getNewInstance.
        switch (index) {
            case 0:
                fragment = HoroscopeFragment.getNewInstance(0);
                break;
            case 1:
                fragment = HoroscopeFragment.getNewInstance(1);
                break;
            case 2:
                fragment = HoroscopeFragment.getNewInstance(2);
                break;
            default:

                break;
        }
        return fragment;
    }


    @Override
    public int getCount() {
        // get item count - equal to number of tabs
        return 3;
    }

}
