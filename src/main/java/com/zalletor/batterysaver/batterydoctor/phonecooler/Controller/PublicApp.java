package com.zalletor.batterysaver.batterydoctor.phonecooler.Controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.zalletor.batterysaver.batterydoctor.phonecooler.Constant;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Popup.AppManager;

/**
 * Actions shared by the home, result and settings screens: open a sibling app, send feedback, rate
 * this app.
 */
public class PublicApp {
    private Activity activity;

    public PublicApp(Activity activity) {
        this.activity = activity;
    }

    // Each sibling app opens if installed, otherwise its store page opens.
    public void viewAppVirusCleaner() {
        AppManager.onClickApp(activity, Constant.APP_PACKAGE_NAME_VIRUS);
    }

    public void viewAppCoolerMaster() {
        AppManager.onClickApp(activity, Constant.APP_PACKAGE_NAME_COOLER_MASTER);
    }

    public void viewAppRamBooster() {
        AppManager.onClickApp(activity, Constant.APP_PACKAGE_NAME_RAM_BOOSTER);
    }

    /**
     * Opens a new e-mail to the developer. Without a mail app nothing happens.
     */
    public void feedback() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Constant.EMAIL_DEVELOPER));
        intent.putExtra(Intent.EXTRA_SUBJECT, Constant.EXPRESS_APP);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The full https link makes callPlayStore open it as it is.
     */
    public void rateApp() {
        AppManager.callPlayStore(activity, Constant.PLAY_STORE_APP_URL + Constant.APP_PACKAGE_NAME);
    }
}
