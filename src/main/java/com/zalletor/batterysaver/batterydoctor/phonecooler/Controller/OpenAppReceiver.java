/*
 * Posts a reminder notification, at most once a day, when a companion package is not installed. On
 * any broadcast it checks the MySettings reminder cooldown, stores a new reminder time, and asks
 * PackageManager for the package's launch intent. Only a null result leads to a notification whose
 * tap opens that package's store page. The time is stored before the install check, so the day's
 * window restarts even when nothing is shown.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Controller;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zalletor.batterysaver.batterydoctor.phonecooler.Constant;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

public class OpenAppReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isReminder = MySettings.isReminder(context);
        if (!isReminder) {
            MySettings.putReminder(context);
            PackageManager packageManager = context.getPackageManager();
            Intent intentPackage = packageManager.getLaunchIntentForPackage(Constant.APP_PACKAGE_NAME_COOLER_MASTER);
            if (intentPackage == null) {
                Intent intentStore = new Intent(Intent.ACTION_VIEW, Uri.parse(Constant.PLAY_STORE_APP_URL + Constant.APP_PACKAGE_NAME_COOLER_MASTER));
                intentStore.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // FLAG_ONE_SHOT lets this pending intent fire only once, and setAutoCancel below
                // removes the notification when it is tapped.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentStore, PendingIntent.FLAG_ONE_SHOT);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setContentTitle(context.getString(R.string.app_name_phone_cooler_noti));
                builder.setContentText(context.getString(R.string.app_name_phone_cooler_noti_content));
                builder.setAutoCancel(true);
                // From LOLLIPOP on, the small icon is ic_home_tips with a green accent color;
                // earlier versions use ic_smart_cooler, which is also the large icon on every
                // version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setColor(Color.parseColor("#11a40c"));
                    builder.setSmallIcon(R.drawable.ic_home_tips);
                } else {
                    builder.setSmallIcon(R.drawable.ic_smart_cooler);
                }
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_smart_cooler));
                builder.setContentIntent(pendingIntent);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // A fixed id, so a later reminder replaces this notification instead of adding a
                // second one.
                int notification_id = 199;
                notificationManager.notify(notification_id, builder.build());
            }
        }

    }
}
