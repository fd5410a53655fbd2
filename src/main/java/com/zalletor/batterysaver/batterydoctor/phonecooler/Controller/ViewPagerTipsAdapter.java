/*
 * Supplies the intro tip pages to a ViewPager. getCount fixes the number of pages at five, and
 * getItem builds a new tip fragment for each position, in order one to five. FragmentPagerAdapter
 * calls getItem only when its fragment manager has no fragment for that position yet.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.Intro.TipFiveFragment;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.Intro.TipFourFragment;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.Intro.TipOneFragment;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.Intro.TipThreeFragment;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.Intro.TipTwoFragment;

/**
 * The five tip pages, in order one to five.
 */
public class ViewPagerTipsAdapter extends FragmentPagerAdapter {

    public ViewPagerTipsAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new TipOneFragment();
            case 1:
                return new TipTwoFragment();
            case 2:
                return new TipThreeFragment();
            case 3:
                return new TipFourFragment();
            // Position 4, the last of the five pages counted by getCount, lands here. Any position
            // outside 0 to 3 would also get the fifth tip.
            default:
                return new TipFiveFragment();
        }
    }

    @Override
    public int getCount() {
        return 5;
    }
}
