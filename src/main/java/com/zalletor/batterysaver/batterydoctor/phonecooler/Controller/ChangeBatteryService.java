/*
 * Keeps an ongoing notification in step with the battery while the service runs. Each start
 * registers a runtime receiver for battery-changed broadcasts. Every broadcast recomputes the
 * percent, the temperature in the saved unit and a remaining-time estimate from BatteryRemaing,
 * fed by the reflected capacity, the network check and the running-process count. It then rebuilds
 * the custom layout and reposts it under one id, also storing the estimate in a public static
 * field. onDestroy unregisters the receiver and removes the notification.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Controller;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.MainActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Constant;
import com.zalletor.batterysaver.batterydoctor.phonecooler.OptimizeEffectActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

import java.util.List;

public class ChangeBatteryService extends Service {
    /**
     * Empty until the first broadcast, then the last "XhYm" string; static, so other classes read
     * it without a service reference.
     */
    public static String timeRemain = "";
    public ChangeBatteryService() {
    }
    private BroadcastReceiver receiverChangeBattery;
    private IntentFilter filterChangeBattery;

    private NotificationManager notificationManager;
    private RemoteViews remoteViews;
    private int notification_id;
    private NotificationCompat.Builder builder;
    SaveCustomSetting saveTempUnit;
    boolean isIndicator;
    BatteryRemaing batteryRemaing;
    ModeFunction modeFunction;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("listenerBattery", "start service");
        filterChangeBattery = new IntentFilter();
        filterChangeBattery.addAction(Intent.ACTION_BATTERY_CHANGED);
        // A start while running replaces the receiver of the previous start, so onDestroy
        // releases the only one.
        if (receiverChangeBattery != null) {
            unregisterReceiver(receiverChangeBattery);
        }
        receiverChangeBattery = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, Intent intent) {


                // The helpers are rebuilt with the broadcast's context on every call.
                saveTempUnit = new SaveCustomSetting(context, SaveCustomSetting.SAVE_TEMP_UNIT);
                batteryRemaing = new BatteryRemaing(context);
                modeFunction = new ModeFunction(context);
                // Lấy chỉ số dung lượng pin hiện tại
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Level 45 on scale 200 gives 22.5; the int cast shows "22%" and passes 22 to the
                // estimate.
                float piecent = (float) level * 100 / (float) scale;
                String percentBattery = (int) piecent + "%";
                saveTempUnit = new SaveCustomSetting(context, SaveCustomSetting.SAVE_TEMP_UNIT);
                boolean isC = saveTempUnit.getTempUnit();
                // Android reports temperature in tenths of a degree Celsius.
                int temperatureC = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
                String temperature = "";
                if (isC) {
                    // Integer division truncates: 315 becomes "31°C".
                    temperature = (temperatureC / 10) + "\u00B0C";
                } else {
                    float f = temperatureC / 10f;
                    // 315 gives 31.5 × 1.8 + 32 = 88.7, cast down to "88°F".
                    f = (float) (f * 1.8 + 32);
                    temperature = (int) f + "\u00B0F";
                }

                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // A fixed id makes each notify replace the previous notification rather than stack
                // a new one.
                notification_id = Constant.ID_NOTIFICATION;


                remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_power_indicator);
                remoteViews.setTextViewText(R.id.tvPercentBatteryNotifi, percentBattery);
                remoteViews.setTextViewText(R.id.tvTherometerNotifi, temperature);
                //** check getRunningAppProcess is null
                ActivityManager mActivityManager = (ActivityManager) ChangeBatteryService.this.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> listRunningApp = null;
                try {
                    listRunningApp = mActivityManager.getRunningAppProcesses();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listRunningApp != null) {
                    // getBatteryCapacity gives 0 on failure, which falls into the lowest capacity
                    // band.
                    timeRemain = batteryRemaing.getBatteryRemaining((int) getBatteryCapacity(), (int)piecent, modeFunction.checkInternet(), listRunningApp.size());
                } else {
                    // A count of 1 is under the first app band of 5, so no app penalty is taken.
                    timeRemain = batteryRemaing.getBatteryRemaining((int) getBatteryCapacity(), (int)piecent, modeFunction.checkInternet(), 1);
                }
                remoteViews.setTextViewText(R.id.tvTimeRemainNotifi, timeRemain);

                Intent intentOptimize = new Intent(context, OptimizeEffectActivity.class);
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
                stackBuilder.addNextIntentWithParentStack(intentOptimize);
                // Request code 0 with FLAG_UPDATE_CURRENT keeps one pending intent across
                // broadcasts. The stack builder adds the activity's parent stack, so back leads up
                // from it.
                PendingIntent pendingIntentOptimize = stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.btOptimizationNotify, pendingIntentOptimize);
                remoteViews.setOnClickPendingIntent(R.id.lnOptimizeNotifi, pendingIntentOptimize);

                Intent intentMain = new Intent(context, MainActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentMain, PendingIntent.FLAG_UPDATE_CURRENT);

                builder = new NotificationCompat.Builder(context);
                // Marked ongoing and not auto-cancelled, so tapping it does not clear it.
                builder.setSmallIcon(R.drawable.ic_notifi)
                        .setAutoCancel(false)
                        .setCustomContentView(remoteViews)
                        .setColor(Color.parseColor("#f53165"))
                        .setContentIntent(pendingIntent)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setOngoing(true);
                notificationManager.notify(notification_id, builder.build());
            }
        };
        // Battery-changed is a sticky broadcast, so the receiver runs at once with the current
        // state and the notification appears without waiting for a change.
        registerReceiver(receiverChangeBattery, filterChangeBattery);
        // Service's default return lets the system restart the service; the intent is never read,
        // so a null one on restart takes the same path.
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("listenerBattery", "stop service");
        // Unregistering comes first, so no later broadcast can repost the notification after it is
        // cancelled.
        unregisterReceiver(receiverChangeBattery);
        notificationManager.cancel(Constant.ID_NOTIFICATION);
    }
    /**
     * Reads the capacity value from the platform's internal PowerProfile class by reflection. Both
     * steps catch every exception and the result starts at 0, so any failure returns 0. For
     * example, if construction fails, invoking the instance method on null throws and is caught.
     */
    public double getBatteryCapacity() {
        Object mPowerProfile_ = null;

        final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";

        try {

            mPowerProfile_ = Class.forName(POWER_PROFILE_CLASS)
                    .getConstructor(Context.class)
                    .newInstance(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

        double batteryCapacity = 0;
        try {
            // invoke returns an Object; the cast unboxes it as a Double, and any other type throws
            // and is caught.
            batteryCapacity = (double) Class
                    .forName(POWER_PROFILE_CLASS)
                    .getMethod("getBatteryCapacity")
                    .invoke(mPowerProfile_);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return batteryCapacity;

    }
}
