package com.ma.flashsdk.GifProvider.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ma.flashsdk.GifProvider.adapters.HoroscopePagerAdapter;
import com.ma.flashsdk.GifProvider.models.SunSign;
import com.ma.flashsdk.R;
import com.ma.flashsdk.objects.Flash_Constants;

/**
 * Horoscope of one sign: yesterday, today and tomorrow as tabbed pages, today shown first. The
 * sign is kept in this fragment's arguments under Flash_Constants.SUNSIGN, where each
 * HoroscopeFragment page reads it.
 */
public class FlashHoroscopeFragment extends Fragment {

    private View mView;
    private TabLayout mTabLayout;
    private ViewPager viewPager;

    public static FlashHoroscopeFragment getNewInstance(SunSign sunSign) {
        FlashHoroscopeFragment fragment = new FlashHoroscopeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Flash_Constants.SUNSIGN, sunSign);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_flash_horoscope, container, false);
        mTabLayout = mView.findViewById(R.id.tabs_horoscope);
        viewPager = mView.findViewById(R.id.pager_horoscope);

        // Tabs in the order of the pages: HOROSCOPE_YESTERDAY, HOROSCOPE_TODAY, HOROSCOPE_TOMORROW.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.horoscope_yesterday));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.horoscope_today));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.horoscope_tomorrow));

        // The pages are children of this fragment, so they can read its arguments.
        viewPager.setAdapter(new HoroscopePagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        viewPager.setCurrentItem(Flash_Constants.HOROSCOPE_TODAY);
        return mView;
    }
}
