package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.LockScreen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

/**
 * Charging lock screen, opened by LockScreenService when the screen turns off while charging.
 * Page 0 is empty and page 1 holds the fragment, so sliding right to the empty page closes it.
 */
public class LockScreenChargeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown over the keyguard, since it opens while the screen is off.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_lock_screen_charge);

        ViewPager viewPager = (ViewPager) findViewById(R.id.vpLockScreenCharge);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A plain Fragment has no view, which leaves the first page empty.
                return position == 0 ? new Fragment() : new LockScreeenFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // The listener is added after moving to page 1, so only a slide back to page 0 reaches it.
        viewPager.setCurrentItem(1, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    finish();
                }
            }
        });
    }
}
