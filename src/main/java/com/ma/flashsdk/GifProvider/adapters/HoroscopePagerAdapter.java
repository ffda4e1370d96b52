/*
 * Supplies the three pages of a horoscope pager, each a HoroscopeFragment built for one of the
 * yesterday, today or tomorrow constants from Flash_Constants. Being a state pager adapter, it
 * creates each page on demand when the pager asks for that position.
 */
package com.ma.flashsdk.GifProvider.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ma.flashsdk.GifProvider.fragments.HoroscopeFragment;
import com.ma.flashsdk.objects.Flash_Constants;

public class HoroscopePagerAdapter extends FragmentStatePagerAdapter {

    public HoroscopePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int index) {

        // Any index that equals none of the three constants falls to the default branch, and the
        // method returns null.
        Fragment fragment = null;
        switch (index) {
            case Flash_Constants.HOROSCOPE_YESTERDAY:
                fragment = HoroscopeFragment.getNewInstance(Flash_Constants.HOROSCOPE_YESTERDAY);
                break;
            case Flash_Constants.HOROSCOPE_TODAY:
                fragment = HoroscopeFragment.getNewInstance(Flash_Constants.HOROSCOPE_TODAY);
                break;
            case Flash_Constants.HOROSCOPE_TOMORROW:
                fragment = HoroscopeFragment.getNewInstance(Flash_Constants.HOROSCOPE_TOMORROW);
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
