/*
 * Shows the RAM popup (PopupActivity mode 2) on a broadcast, but only when none of the cooler,
 * cooler pro, app-lock and virus packages is installed and five hours have passed since the last
 * RAM popup.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RamReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
                if (!AppManager.isAppInstalled(context, AppManager.PHONE_COOLER)&& !AppManager.isAppInstalled(context, AppManager.PHONE_COOLER_PRO)&& !AppManager.isAppInstalled(context, AppManager.APP_LOCK_PACKAGE) && !AppManager.isAppInstalled(context, AppManager.VIRUS_PACKAGE)) {

                        if (ICESettings.isPopupRam(context)) {
                                // Stores the time before launching, so a repeated broadcast within
                                // five hours finds isPopupRam false.
                                ICESettings.putPopupRam(context);
                                Intent popupIntent = new Intent(context, PopupActivity.class);
                                popupIntent.putExtra(PopupActivity.KEY_SCAN, 2);
                                popupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(popupIntent);
                        }
                }
        }
}
