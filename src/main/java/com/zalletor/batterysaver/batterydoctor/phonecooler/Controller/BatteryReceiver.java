/*
 * Turns each battery broadcast into a percentage and, when it is at or below 30 while a stored
 * setting says no alert was shown, records that setting and requests a native express ad. The ad
 * view sits in a static field so the screen opened later can reach it, and only the ad's
 * successful load starts the battery notification activity. A separate private method builds a
 * plain system notification that opens MainActivity.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Controller;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.MainActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Constant;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Model.Navtive;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

public class BatteryReceiver extends BroadcastReceiver {
    /**
     * Replaced by a new view on every ad request, so other classes see only the latest one.
     */
    public static NativeExpressAdView adView;
    public BatteryReceiver() {
    }
    @Override
    public void onReceive(final Context context, Intent intent) {
        // Lấy chỉ số dung lượng pin hiện tại
        int rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Stays -1 when either extra is missing or the scale is not positive.
        int level = -1;
        if (rawlevel >= 0 && scale > 0) {
            // Integer math truncates: raw 45 on scale 200 gives 4500 / 200 = 22.
            level = rawlevel * 100 / scale;
        }

        Log.d("showdialog", "showed");
        if (!MySettings.isNotificationBattery(context) && level <= 30) {
            // The setting is written before the ad request starts, not when the ad loads, so a
            // slow or failed load still leaves it recorded.
            MySettings.putNotificationBattery(context);
            loadNative(context);
        }
    }
    private void loadNative(final Context context) {
        adView = new NativeExpressAdView(context);

        float scale = context.getResources().getDisplayMetrics().density;
        int widthLn = Resources.getSystem().getDisplayMetrics().widthPixels;
        Log.d("widthLn", widthLn + "");
        // Width in dp is the system screen width in pixels divided by density, less 80: 1080 px at
        // density 3.0 gives 360 − 80 = 280 dp, with a fixed height of 100 dp.
        adView.setAdSize(new AdSize((int) (widthLn / scale) - 80, 100));
        adView.setAdUnitId(context.getString(R.string.native_discovery));
        // Once the ad is loaded, open the battery notification screen
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                Log.d("loadNative", adView.getAdUnitId() + "-" + adView.getAdSize().getHeight() + "-" + adView.getAdSize().getWidth());
                Navtive navtive = new Navtive(adView);

                Intent dialogIntent = new Intent();
                dialogIntent.setClassName(Constant.APP_PACKAGE_NAME, "com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.BatteryNotifiActivity");
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an
                // activity.
                dialogIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                dialogIntent.putExtra(Constant.OBJECT_NATIVE, "hhh");
                context.startActivity(dialogIntent);
            }
        });
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = builder.build();
        // Loading is asynchronous, and only onAdLoaded is overridden, so a failed load opens
        // nothing.
        adView.loadAd(request);
    }

    private void notification(Context context) {
        Intent intentMain = new Intent(context, MainActivity.class);
        intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intentMain, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.battery_saver_noti_tittle))
                .setContentText(context.getString(R.string.battery_saver_noti_content)).setAutoCancel(true);
        // The colour and the dedicated small icon are set only from Lollipop on; older versions
        // use the battery saver icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(Color.parseColor("#11a40c"));
            builder.setSmallIcon(R.drawable.ic_notification_battery);
        } else {
            builder.setSmallIcon(R.drawable.ic_more_battery_saver);
        }
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_more_battery_saver));
        builder.setContentIntent(contentIntent);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id makes a later call replace this notification instead of adding another.
        notificationManager.notify(201, builder.build());
    }

}
