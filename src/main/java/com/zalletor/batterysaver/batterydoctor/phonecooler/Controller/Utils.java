package com.zalletor.batterysaver.batterydoctor.phonecooler.Controller;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.TypedValue;

import com.jaredrummler.android.processes.models.AndroidAppProcess;

/**
 * Small static helpers for the running-apps screens.
 */
public class Utils {

    /**
     * The app's label, or its package name when it has no label or is not installed.
     */
    public static String getName(Context context, AndroidAppProcess process) {
        String packageName = process.getPackageName();
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            CharSequence label = info.loadLabel(pm);
            if (label != null && label.length() > 0) {
                return label.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    // dp to pixels for this screen's density, e.g. 50 dp at density 3.0 gives 150 px.
    public static int toPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
