/*
 * Hosts the screen flash and keyboard flash pages in one pager and decides, from the FlashType
 * argument, whether the user sees just one of them or both with tabs. getNewInstance stores the
 * type in the arguments, and onCreateView reads it back with readExtra before initialize builds
 * the views and calls setupTabs. That order matters because setupTabs branches on FLASH_TYPE. The
 * tab bar starts hidden and is shown only when the type matches neither DrawerItem.FLASH_KEYBOARD
 * nor DrawerItem.FLASH_SCREEN.
 */
package com.ma.flashsdk.GifProvider.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ma.flashsdk.GifProvider.adapters.MyCustomViewPager;
import com.ma.flashsdk.GifProvider.adapters.MyTabsPagerAdapter;
import com.ma.flashsdk.R;

import model.DrawerItem;

public class FlashFragment extends Fragment {
    public static final String tag = "FlashFragment";
    private Context mContext;
    private View mView;
    private TabLayout mTabLayout;
    private MyCustomViewPager viewPager;
    private MyTabsPagerAdapter mAdapter;
    private Dialog dialog;
    /**
     * Stays 0 when no arguments were set, because readExtra only overwrites it when a bundle
     * exists.
     */
    private int FLASH_TYPE=0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object, and so its fields, across configuration changes, while
        // onCreateView still rebuilds the view.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_flash, container, false);
        mContext = getActivity();
        readExtra();
        initialize();
        return mView;
    }


    public static FlashFragment getNewInstance(int flashType) {
        FlashFragment flashFragment = new FlashFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("FlashType", flashType);
        flashFragment.setArguments(bundle);
        return flashFragment;
    }

    public void readExtra() {
        if (getArguments() != null) {
            FLASH_TYPE = getArguments().getInt("FlashType");
        }
    }


    public void initialize() {
        //Initialize the 2 tabs

        mTabLayout = mView.findViewById(R.id.tabs);
        viewPager = mView.findViewById(R.id.pager);
        mTabLayout.setVisibility(View.GONE);
        setupTabs();
    }


    public void setupTabs() {
        //Add 2 tabs for screen flash and keyboard flash
        mAdapter = new MyTabsPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);

        if (FLASH_TYPE == DrawerItem.FLASH_KEYBOARD) {
            viewPager.setSwipeable(false);
            viewPager.setCurrentItem(1);
        } else if (FLASH_TYPE == DrawerItem.FLASH_SCREEN) {
            viewPager.setSwipeable(false);
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setSwipeable(true);

            mTabLayout.setVisibility(View.VISIBLE);
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.flash_screen));
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.flash_keyboard));

            // These two listeners keep the tabs and the pager in step both ways: swiping updates
            // the selected tab, and tapping a tab moves the pager to the same index. This matches
            // the adapter's order of screen first, then keyboard.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
            mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

}
