/*
 * Runs the intro tips screen in one of two modes, chosen from a boolean saved in shared
 * preferences. If the flag is false, this is a first launch: the toolbar is hidden,
 * MySettings.putOpenAdsLockscreen is called, and a Skip label is shown. Skip saves the flag as
 * true, opens MainActivity and closes this screen. If the flag is already true, a toolbar titled
 * with the tips string is shown, and its up arrow closes the screen. In both modes initView
 * attaches the tips adapter to the pager and links the dot tabs to it.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.Intro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.zalletor.batterysaver.batterydoctor.phonecooler.Activity.MainActivity;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Constant;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.MySettings;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.ViewPagerTipsAdapter;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

public class IntroActivity extends AppCompatActivity {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    private SharedPreferences saveOpenFirst;
    private SharedPreferences.Editor editorOpenFirst;
    /**
     * Static, so every instance shares it, but onCreate reloads it from preferences before
     * getDataFromIntent reads it.
     */
    private static boolean isOpenFirst;
    private TextView tvSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // The preference file name and the key inside it are both Constant.KEY_FIRST. A missing
        // key reads as false, which means first launch.
        saveOpenFirst = getSharedPreferences(Constant.KEY_FIRST,MODE_PRIVATE);
        editorOpenFirst = saveOpenFirst.edit();
        isOpenFirst = saveOpenFirst.getBoolean(Constant.KEY_FIRST,false);
        getDataFromIntent();
        initView();
    }

    private void getDataFromIntent(){
        if(!isOpenFirst){
            toolbar = (Toolbar) findViewById(R.id.toolBar);
            toolbar.setVisibility(View.GONE);
            MySettings.putOpenAdsLockscreen(this);
            tvSkip = (TextView) findViewById(R.id.tvSkip);
            tvSkip.setVisibility(View.VISIBLE);
            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // clear empties the whole KEY_FIRST preference file before the flag is
                    // written. commit writes synchronously, so the flag is stored before
                    // MainActivity starts.
                    editorOpenFirst.clear();
                    editorOpenFirst.putBoolean(Constant.KEY_FIRST,true);
                    editorOpenFirst.commit();
                    startActivity(new Intent(IntroActivity.this,MainActivity.class));
                    finish();
                }
            });
        }else {
            toolbar = (Toolbar) findViewById(R.id.toolBar);
            toolbar.setVisibility(View.VISIBLE);
            // The action bar must be set from the toolbar before getSupportActionBar returns it,
            // so this line has to come before the title and up-button calls.
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(R.string.tips);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initView(){
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ViewPagerTipsAdapter adapter = new ViewPagerTipsAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Passing true makes the tabs rebuild whenever the adapter's data changes.
        tabLayout.setupWithViewPager(viewPager,true);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // The up arrow only finishes this screen and starts nothing new, so the user returns
            // to whatever opened it.
            case android.R.id.home:
                finish();
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }
}
