package com.mob.sdk;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.mob.sdk.objects.MA_BInfo;

/**
 * Stand-in for the vendor's subscription (billing) screen, which is not rebuilt here. It keeps the
 * "FromWhere" extra in MA_BInfo, as the screen's callers expect, and only says that subscription
 * is not available here.
 */
public class MA_BActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MA_BInfo.getInstance(this).setFromWhere(getIntent().getStringExtra("FromWhere"));

        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setPadding(40, 40, 40, 40);
        message.setText(R.string.subscription_not_available);
        setContentView(message);
    }
}
