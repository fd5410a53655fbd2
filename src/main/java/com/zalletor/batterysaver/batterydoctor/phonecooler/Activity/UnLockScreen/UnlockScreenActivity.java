package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.UnLockScreen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

/**
 * Shows the unlock screen full screen. Page 0 is empty and page 1 holds the fragment, so sliding
 * right to the empty page closes the screen.
 */
public class UnlockScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_unlock_screen);

        ViewPager viewPager = (ViewPager) findViewById(R.id.vpUnlockScreen);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // A plain Fragment has no view, which leaves the first page empty.
                return position == 0 ? new Fragment() : newScreenFragment();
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

    protected Fragment newScreenFragment() {
        return new UnlockScreenFragment();
    }
}
