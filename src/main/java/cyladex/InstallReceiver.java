/*
 * Forwards every broadcast it receives first to a new SDK campaign receiver and then to a new
 * Google Analytics CampaignTrackingReceiver, passing the same context and intent.
 */
package cyladex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.mob.sdk.broadcast.MA_CampaignTrackingReceiver;

public class InstallReceiver extends BroadcastReceiver {

    public InstallReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new MA_CampaignTrackingReceiver().onReceive(context,intent);
        new CampaignTrackingReceiver().onReceive(context,intent);
    }
}
