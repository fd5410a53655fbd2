/*
 * Answers a broadcast by opening PopupActivity in a new task, but only when none of three packages
 * is installed and the ICESettings popup check passes.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScanAppInstallReceiver extends BroadcastReceiver {
    public static final String ID_INSTALL_APP = "package_name_app_installed";
    String packageName = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Because && short-circuits, ICESettings.isPopupScanVirus runs only after all three
        // package checks find nothing installed.
        if (!AppManager.isAppInstalled(context, AppManager.PHONE_COOLER) && !AppManager.isAppInstalled(context, AppManager.RAM_PACKAGE) && !AppManager.isAppInstalled(context, AppManager.APP_LOCK_PACKAGE) && ICESettings.isPopupScanVirus(context)) {
            // The settings write happens inside the guarded branch, just before the popup
            // launches.
            ICESettings.putPopupScanVirus(context);
            Intent popupIntent = new Intent(context, PopupActivity.class);
            popupIntent.putExtra(PopupActivity.KEY_SCAN, 0);
            // NEW_TASK is needed when starting an activity from a receiver
            popupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(popupIntent);
        }
    }
}
