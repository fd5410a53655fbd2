package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.LockScreen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.UnLockScreen.UnlockScreenActivity;

/**
 * Charging lock screen, opened by LockScreenService when the screen turns off while charging.
 * It slides away like the unlock screen.
 */
public class LockScreenChargeActivity extends UnlockScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Shown over the keyguard, since it opens while the screen is off.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Fragment newScreenFragment() {
        return new LockScreeenFragment();
    }
}
