/*
 * Handles the install referrer broadcast. When an app token exists, it URL-decodes the referrer
 * and forwards it to the Adjust default instance. Then, unless a campaign id is already stored or
 * the isBroadcastDone preference is true, it saves the raw referrer and a source label in
 * preferences and adds the referrer as an Adjust session callback parameter. The raw value is also
 * kept in the static rawReferrer field.
 */
package com.mob.sdk.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustInstance;
import com.mob.sdk.utilities.Logcat;
import com.mob.sdk.utilities.MA_PreferenceData;
import com.mob.sdk.utilities.MA_Utility;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MA_CampaignTrackingReceiver extends BroadcastReceiver
{
    private static final String TAG = "MA_CampaignTrackingReceiver";
    private Context storedContext;
    public static String rawReferrer = "";

    public MA_CampaignTrackingReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String adjtoken = MA_Utility.getAppToken(context);
        if (adjtoken!=null && !adjtoken.isEmpty())
        {
            String referrer = intent.getStringExtra("referrer");
            // A missing referrer extra returns here, so when a token exists the preference step
            // below is skipped too; with no token this check is not reached.
            if (referrer == null)
                return;

            String referrerDecoded;
            try
            {
                referrerDecoded = URLDecoder.decode(referrer, "UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                // UTF-8 is a charset every Java platform must support, so this branch is not
                // expected to run.
                referrerDecoded = "malformed";
            }

            AdjustInstance adjust = Adjust.getDefaultInstance();
            adjust.sendReferrer (referrerDecoded,context);
        }
        storedContext = context;
        Logcat.e(TAG,"campaign tracking called");

        String campaignId = MA_Utility.getCampaignId(storedContext);

        // && binds tighter than ||, so this returns when a non-empty campaign id exists or when
        // the isBroadcastDone preference is true.
        if(campaignId!=null && !campaignId.isEmpty() || MA_PreferenceData.getBooleanPref("isBroadcastDone" , storedContext))
        {
            return;
        }

        rawReferrer = intent.getStringExtra("referrer");
        Logcat.e(TAG,"Raw Referrer: "+ rawReferrer);

        if(rawReferrer!=null && !rawReferrer.isEmpty())
        {
            MA_PreferenceData.setStringPref("referrerString", context, rawReferrer);
            MA_PreferenceData.setStringPref("referrerSource", context, "Google");

            // The parameter is read back from the preference just written, so it carries the same
            // raw, undecoded string.
            Adjust.addSessionCallbackParameter("Mob_To_Adjust_Referrer_String", MA_PreferenceData.getStringPref("referrerString",context));
        } else {
            Logcat.e(TAG,"campaign tracking No Value in rawReferrer");
        }
    }
}
