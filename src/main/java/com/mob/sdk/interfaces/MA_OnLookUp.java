package com.mob.sdk.interfaces;

/**
 * Implemented by the host activity that calls MA_Lookup.LookUpUserStatus; gets the result of each
 * finished lookup.
 */
public interface MA_OnLookUp {
    void lookupResult(int status, String description, boolean isTrial, String sDate, String eDate);
}
