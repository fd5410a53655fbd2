package com.zalletor.batterysaver.batterydoctor.phonecooler.Popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScanAppInstallReceiver extends BroadcastReceiver {
    public static final String ID_INSTALL_APP = "package_name_app_installed";
    String packageName = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The popup opens only when none of these three packages is installed and
        // ICESettings.isPopupScanVirus allows it.
        if (!AppManager.isAppInstalled(context, "com.zalletor.smartcooler.phonecooler.cpucooler.master") && !AppManager.isAppInstalled(context, "com.zalletor.ramoptimizer.booster") && !AppManager.isAppInstalled(context, "com.zalletor.phonesecurity.applock") && ICESettings.isPopupScanVirus(context)) {
            // The setting is written before startActivity, so the write still happens if starting
            // the activity throws.
            ICESettings.putPopupScanVirus(context);
            Intent popupIntent = new Intent(context, PopupActivity.class);
            popupIntent.putExtra("KEY_SCAN", 0);
            // FLAG_ACTIVITY_NEW_TASK, needed when starting an activity from a receiver
            popupIntent.addFlags(268435456);
            context.startActivity(popupIntent);
        }
    }
}
