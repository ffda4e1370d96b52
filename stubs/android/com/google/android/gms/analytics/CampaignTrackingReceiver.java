/*
 * Stand-in for Google Analytics' CampaignTrackingReceiver (play-services-analytics, an analytics
 * service that is not rebuilt). 16.x is not served, and the served 8.4.0 class cannot run beside
 * the 16.x Play services parts (it needs classes gone from play-services-basement 16.x). It takes
 * the install referrer that cyladex.InstallReceiver hands on, and sends it nowhere.
 */
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
