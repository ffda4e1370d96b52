package com.ma.flashsdk.GifProvider.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ma.flashsdk.GifProvider.adapters.SunSignAdapter;
import com.ma.flashsdk.GifProvider.models.SunSign;
import com.ma.flashsdk.R;

/**
 * Grid of the twelve sun signs. A tap on a sign's icon puts that sign's horoscope pager in this
 * fragment's place; back returns to the grid.
 */
public class FlashSunsignsFragment extends Fragment implements SunSignAdapter.OnItemClickListener {

    private View mView;
    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_flash_sunsigns, container, false);
        mRecyclerView = mView.findViewById(R.id.recyclerview_sunsigns);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView.setAdapter(new SunSignAdapter(SunSign.getSunSigns(), getActivity(), this));
        return mView;
    }

    @Override
    public void onItemClick(SunSign sunSign) {
        // getId() is the container this fragment was put in.
        getFragmentManager().beginTransaction()
                .replace(getId(), FlashHoroscopeFragment.getNewInstance(sunSign))
                .addToBackStack(null)
                .commit();
    }
}
