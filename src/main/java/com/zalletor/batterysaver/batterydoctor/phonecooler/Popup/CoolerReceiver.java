/*
 * Shows the cooler popup when a broadcast arrives, but only if none of the RAM, virus and app-lock
 * packages is installed and the five-hour cooler cooldown in ICESettings has passed.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Popup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CoolerReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

                if (!AppManager.isAppInstalled(context, AppManager.RAM_PACKAGE) && !AppManager.isAppInstalled(context,AppManager.VIRUS_PACKAGE) && !AppManager.isAppInstalled(context,AppManager.APP_LOCK_PACKAGE)) {


                        if (ICESettings.isPopupCooler(context)){

                        // Both times are stored before launching, which restarts the cooler
                        // cooldown and the 30-minute screen wait that CoolerService checks, so the
                        // next minute's broadcast does not show the popup again.
                        ICESettings.putPopupCooler(context);
                        ICESettings.putPopupScreen30(context);

                        Intent popupIntent = new Intent();
                        popupIntent.setClassName(AppManager.BATTERY_PACKAGE, "com.zalletor.batterysaver.batterydoctor.phonecooler.Popup.PopupActivity");
                        // Mode 3 selects the cooler text and button; NEW_TASK is needed because a
                        // receiver has no activity task to start into.
                        popupIntent.putExtra(PopupActivity.KEY_SCAN, 3);
                        popupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(popupIntent);

                            Log.d("abcde", "show");
                    }
                }


                }
        }
