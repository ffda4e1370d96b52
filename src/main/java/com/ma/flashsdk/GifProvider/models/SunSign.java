/*
 * Pairs each of the twelve zodiac sign names with a drawable icon resource id. getSunSigns returns
 * them as a list in calendar order starting with Aries. The class is Serializable, so instances
 * can be stored as Serializable extras in a Bundle or Intent.
 */
package com.ma.flashsdk.GifProvider.models;

import com.ma.flashsdk.R;

import java.io.Serializable;
import java.util.ArrayList;

public class SunSign implements Serializable {
    private String title;
    private int resIcon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResIcon() {
        return resIcon;
    }

    public void setResIcon(int resIcon) {
        this.resIcon = resIcon;
    }

    /**
     * Stores name as the title and logo as the drawable resource id.
     */
    public SunSign(String name, int logo) {
        this.title = name;
        this.resIcon = logo;
    }

    /**
     * Builds a new list on every call, so callers can change it without affecting other callers;
     * index 0 is Aries and index 11 is Pisces.
     */
    public static ArrayList<SunSign> getSunSigns() {
        ArrayList<SunSign> mlt = new ArrayList<>();
        try {
            mlt.add(new SunSign("Aries", R.drawable.ic_aries));
            mlt.add(new SunSign("Taurus", R.drawable.ic_taurus));
            mlt.add(new SunSign("Gemini", R.drawable.ic_gemini));
            mlt.add(new SunSign("Cancer", R.drawable.ic_cancer));
            mlt.add(new SunSign("Leo", R.drawable.ic_leo));
            mlt.add(new SunSign("Virgo", R.drawable.ic_virgo));
            mlt.add(new SunSign("Libra", R.drawable.ic_libra));
            mlt.add(new SunSign("Scorpio", R.drawable.ic_scorpio));
            mlt.add(new SunSign("Sagittarius", R.drawable.ic_sagittarius));
            mlt.add(new SunSign("Capricorn", R.drawable.ic_capricarn));
            mlt.add(new SunSign("Aquarius", R.drawable.ic_aquarius));
            mlt.add(new SunSign("Pisces", R.drawable.ic_pisces));
        } catch (Exception e) {

        }
        return mlt;
    }
}
