/*
 * Shows a battery notice screen that places an ad view, kept in the static BatteryReceiver.adView,
 * into its container, and offers a yes button that opens MainActivity. The ad view arrives
 * ready-made from that static field, and this screen does no ad loading of its own.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.ads.NativeExpressAdView;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.BatteryReceiver;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

public class BatteryNotifiActivity extends AppCompatActivity {
    @Bind(R.id.lnNativeBatteryNotifi)
    LinearLayout lnNative;
    @Bind(R.id.btYesNotifiBattery)
    Button btYes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_notifi);
        ButterKnife.bind(this);
        try {
            // If the static field is null or the view cannot be added here, the exception is only
            // printed and the screen shows without an ad.
            NativeExpressAdView adView = BatteryReceiver.adView;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            adView.setLayoutParams(params);
            lnNative.addView(adView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        btYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(BatteryNotifiActivity.this,MainActivity.class);
                // NEW_TASK is added to the flags, and this screen then finishes so it is not left
                // behind MainActivity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

    }
}
