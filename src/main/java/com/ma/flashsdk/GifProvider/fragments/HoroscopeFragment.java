package com.ma.flashsdk.GifProvider.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ma.flashsdk.GifProvider.models.Horoscope;
import com.ma.flashsdk.GifProvider.models.SunSign;
import com.ma.flashsdk.R;
import com.ma.flashsdk.Utilities.Flash_Utility;
import com.ma.flashsdk.objects.Flash_Constants;

import org.json.JSONObject;


/**
 * One day's reading of a sign: index 0, 1 or 2 is HOROSCOPE_YESTERDAY, HOROSCOPE_TODAY or
 * HOROSCOPE_TOMORROW. The sign comes from the hosting FlashHoroscopeFragment's arguments.
 */
public class HoroscopeFragment extends Fragment {

    private static final String INDEX = "index";

    private View mView;
    private ProgressBar mProgressBar;
    private TextView mTextViewDate, mTextViewDescription, mTextViewMood, mTextViewColor,
            mTextViewLuckyNumber, mTextViewLuckyTime, mTextViewCompatibility;

    public static HoroscopeFragment getNewInstance(int index) {
        HoroscopeFragment horoscopeFragment = new HoroscopeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(INDEX, index);
        horoscopeFragment.setArguments(bundle);
        return horoscopeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_horoscope, container, false);
        mProgressBar = mView.findViewById(R.id.progressbar_horoscope);
        mTextViewDate = mView.findViewById(R.id.textview_date);
        mTextViewDescription = mView.findViewById(R.id.textview_description);
        mTextViewMood = mView.findViewById(R.id.textview_mood);
        mTextViewColor = mView.findViewById(R.id.textview_color);
        mTextViewLuckyNumber = mView.findViewById(R.id.textview_lucky_number);
        mTextViewLuckyTime = mView.findViewById(R.id.textview_lucky_time);
        mTextViewCompatibility = mView.findViewById(R.id.textview_compatibility);

        SunSign sunSign = (SunSign) getParentFragment().getArguments().getSerializable(Flash_Constants.SUNSIGN);
        new HoroscopeAsyncTask().execute(Flash_Constants.FLASH_BASE_URL + Flash_Constants.HOROSCOPE_API
                + sunSign.getTitle() + getDay(getArguments().getInt(INDEX)));
        return mView;
    }

    private static String getDay(int index) {
        switch (index) {
            case Flash_Constants.HOROSCOPE_YESTERDAY:
                return Flash_Constants.YESTERDAY;
            case Flash_Constants.HOROSCOPE_TOMORROW:
                return Flash_Constants.TOMORROW;
            default:
                return Flash_Constants.TODAY;
        }
    }

    private void showHoroscope(Horoscope horoscope) {
        mTextViewDate.setText(horoscope.getDatetime());
        mTextViewDescription.setText(horoscope.getDescription());
        mTextViewMood.setText(getString(R.string.horoscope_mood, horoscope.getMood()));
        mTextViewColor.setText(getString(R.string.horoscope_color, horoscope.getColor()));
        mTextViewLuckyNumber.setText(getString(R.string.horoscope_lucky_number, horoscope.getLucky_number()));
        mTextViewLuckyTime.setText(getString(R.string.horoscope_lucky_time, horoscope.getLucky_time()));
        mTextViewCompatibility.setText(getString(R.string.horoscope_compatibility, horoscope.getCompatibility()));
    }

    /**
     * GETs the reading off the main thread; gives null when the call fails, the status is not
     * 200 or the body is not JSON.
     */
    private class HoroscopeAsyncTask extends AsyncTask<String, Void, JSONObject> {

        @Override
        protected JSONObject doInBackground(String... params) {
            try {
                return new JSONObject(Flash_Utility.getStringFromUrl(params[0]));
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(JSONObject result) {
            // The page may have been destroyed while loading.
            if (!isAdded() || getView() == null) {
                return;
            }
            mProgressBar.setVisibility(View.GONE);
            if (result == null) {
                mTextViewDescription.setText(R.string.error_occurred);
            } else {
                showHoroscope(Horoscope.getHoroscopeFromJson(result));
            }
        }
    }
}
