/*
 * Lists the apps running on the device so the user can pick which ones to boost, with a native ad
 * card shown alongside. onCreate binds the views, then init starts an AndroidAppProcessLoader in
 * the background, and showNativeAd requests a Facebook ad that falls back to AdMob on error. The
 * loader calls onComplete, which dedupes and filters the processes, hides this app and fills the
 * adapter. The boost button is wired only there, so boostDevice cannot run before a list exists.
 * It copies the checked rows into the static listAppToBoost and opens BoostAdvanceActivity.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Constant;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.AndroidAppProcessLoader;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.ProcessListAdvanceSavingAdapter;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.Utils;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.victor.loading.newton.NewtonCradleLoading;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity show app run in device and user can choose app to boost
 **/

public class AdvanceSavingActivity extends AppCompatActivity implements View.OnClickListener, AndroidAppProcessLoader.Listener {

    @Bind(R.id.toolbarAdvanceSaving)
    Toolbar toolbar;
    @Bind(R.id.recAdvanceSaving)
    RecyclerView recAppRunning;
    @Bind(R.id.tvNumberAppRunningAdvanceSaving)
    TextView tvNumberAppRunning;
    @Bind(R.id.btBoostAdvanceSaving)
    Button btBoost;
    @Bind(R.id.ldNewtonAdvanceSaving)
    NewtonCradleLoading ldNewtonLoading;
    @Bind(R.id.cbSelectAdvanceSaving)
    AppCompatCheckBox cbSelectionAll;
    /*Card view show ads*/
    @Bind(R.id.cvAdcanveSaving)
    CardView cvOptimize;
    /**
     * Filled by boostDevice with the processes whose rows are checked. It is public and static, so
     * it outlives this activity, which finishes after launching the boost screen.
     */
    public static List<AndroidAppProcess> listAppToBoost;
    /*Adapter show app run in device*/
    private ProcessListAdvanceSavingAdapter adapter;
    /**
     * The rows the adapter shows, after duplicates, blocked packages and this app have been
     * removed.
     */
    private List<AndroidAppProcess> listProcess;
    /*Package name must not kill in this app*/
    private String[] packageNotKill = new String[150];
    /*Native facebook*/
    private NativeAd nativeAdFacebook;
    private NativeExpressAdView adViewAdmob;
    private LinearLayout adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locked to portrait, so rotation does not recreate the activity and run the loader and
        // the ad request again.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_advance_saving);
        // Must come before setSupportActionBar and init, which read the bound fields.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.advanced_savings);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        init();
        showNativeAd();

    }

    /**
     * Show native ad
     */
    private void showNativeAd() {
        // The card stays hidden and empty until one of the two ad sources reports a loaded ad.
        cvOptimize.removeAllViews();
        cvOptimize.setVisibility(View.GONE);
        //if have native ad facebook => show ad facebok else show ad admob
        nativeAdFacebook = new NativeAd(this, getString(R.string.native_fb));
        nativeAdFacebook.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Any Facebook error falls back to an AdMob native express ad placed in the same
                // card.
                Log.d("showadmob", "native admob advance saving");
                adViewAdmob = new NativeExpressAdView(AdvanceSavingActivity.this);
                float scale = getResources().getDisplayMetrics().density;
                final int adWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                Log.d("widthLn", adWidth + "");
                // The width in dp is the screen width in pixels divided by density, less 30. For
                // 1080 px at density 3.0 that gives 360 - 30 = 330, so the ad is 330 x 90.
                adViewAdmob.setAdSize(new AdSize((int) (adWidth / scale) - 30, 90));
                adViewAdmob.setAdUnitId(AdvanceSavingActivity.this.getString(R.string.native_express_general));
                adViewAdmob.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The card is shown only once AdMob delivers, and a failed AdMob load
                        // leaves it hidden.
                        cvOptimize.setVisibility(View.VISIBLE);
                    }
                });
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adViewAdmob.loadAd(adRequestBuilder.build());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                adViewAdmob.setLayoutParams(params);
                cvOptimize.addView(adViewAdmob);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("showadmob", "native facebook advance saving");

                cvOptimize.setVisibility(View.VISIBLE);
                // Create native UI using the ad metadata.
                LayoutInflater inflater = LayoutInflater.from(AdvanceSavingActivity.this);
                // Inflated with the card as parent so it gets layout params, but not attached; the
                // next line adds it by hand.
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_small_advance_saving, cvOptimize, false);
                cvOptimize.addView(adView);

                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text.
                nativeAdTitle.setText(nativeAdFacebook.getAdTitle());
                nativeAdSocialContext.setText(nativeAdFacebook.getAdSocialContext());
                nativeAdCallToAction.setText(nativeAdFacebook.getAdCallToAction());

                // Downloading and setting the ad icon.
                NativeAd.Image adIcon = nativeAdFacebook.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                /*Events occur when user click ads*/
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdIcon);
                clickableViews.add(nativeAdSocialContext);
                clickableViews.add(cvOptimize);
                // Registering the card and its child views makes a tap on any of them count as an
                // ad click for Facebook.
                nativeAdFacebook.registerViewForInteraction(cvOptimize, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });
        // The request is asynchronous, and the listener above decides which ad ends up in the
        // card.
        nativeAdFacebook.loadAd();
    }

    /**
     * Init component
     */
    private void init() {
        // The list's own size does not depend on its contents, which lets RecyclerView skip
        // re-measuring when items change.
        recAppRunning.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recAppRunning.setLayoutManager(layoutManager);
        // The animation runs until onComplete stops it, or until starting the loader throws.
        ldNewtonLoading.start();
        try {
            Class.forName("android.os.AsyncTask");
            // Runs on the shared thread pool, so it does not wait behind other serial AsyncTasks.
            // This activity is passed as the listener that receives onComplete.
            new AndroidAppProcessLoader(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            // If the loader cannot start, onComplete never runs: the animation is hidden and the
            // boost button stays without a listener.
            e.printStackTrace();
            ldNewtonLoading.stop();
            ldNewtonLoading.setVisibility(View.GONE);
        }
        // Starts checked, and each click broadcasts the new state through onClick.
        cbSelectionAll.setChecked(true);
        // Replaces the 150-slot placeholder with the package names from resources that are
        // filtered out of the list.
        packageNotKill = getResources().getStringArray(R.array.package_not_kill);
        cbSelectionAll.setOnClickListener(this);
    }

    /**
     * Get all process run in device. Show it.
     *
     * @param processes list apps run
     */
    @Override
    public void onComplete(List<AndroidAppProcess> processes) {

        // Copies the loader's list so that removeDuplicateWithOrder can edit it in place.
        listProcess = new ArrayList<>();
        for (int i = 0; i < processes.size(); i++) {
            listProcess.add(processes.get(i));
            Log.d("ggggg", Utils.getName(this, listProcess.get(i)) + " - " + processes.size());
        }
        listProcess = removeDuplicateWithOrder((ArrayList<AndroidAppProcess>) listProcess);
        //Don't show application current
        Log.d("hhhh", packageNotKill.length + " pack");
        // Scanning down to 0 leaves pos at the lowest index whose name matches this app's label.
        // After dedupe by name at most one row can match, so one removal is enough.
        int pos = -1;
        for (int i = listProcess.size() - 1; i >= 0; i--) {
            if (Utils.getName(this, listProcess.get(i)).equals(getApplicationInfo().loadLabel(getPackageManager()).toString())) {
                pos = i;
            }
        }
        if (pos != -1) {
            listProcess.remove(pos);
        }
        // Adapter rows match listProcess indexes one to one. boostDevice relies on this when it
        // reads processCheck. An earlier adapter's receiver goes with it.
        if (adapter != null) {
            adapter.unregisterReceiver();
        }
        adapter = new ProcessListAdvanceSavingAdapter(this, listProcess);
        recAppRunning.setAdapter(adapter);

        // The count shown is the number of rows after all filtering, not the loader's raw total.
        tvNumberAppRunning.setText(adapter.getItemCount() + "");
        ldNewtonLoading.stop();
        ldNewtonLoading.setVisibility(View.INVISIBLE);
        // Boosting is enabled only now, once listProcess and the adapter exist.
        btBoost.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // The checkbox has already toggled when the click arrives, so isChecked gives the new
        // state. Clicks on any other id are ignored.
        switch (v.getId()) {
            case R.id.cbSelectAdvanceSaving:
                Intent intent = new Intent();
                // Receivers must use this exact action and extra key to see the select-all state.
                intent.setAction(Constant.BROADCASE_SELECTION_ALL_ADVANCESAVING);
                intent.putExtra(Constant.ID_SELECTION_ALL_ADVANCESAVING, cbSelectionAll.isChecked());
                sendBroadcast(intent);
                break;
            case R.id.btBoostAdvanceSaving:
                boostDevice();
                break;
        }
    }

    /**
     * Remove all package duplicate
     *
     * @param arrayProcess All package run in device
     * @return all package run in device not have same package name
     */
    public ArrayList<AndroidAppProcess> removeDuplicateWithOrder(ArrayList<AndroidAppProcess> arrayProcess) {
        // The first pass walks i downward and drops arrayProcess[i] if any earlier entry has the
        // same name, keeping the first of each name in order. For names A, B, A, index 2 matches
        // index 0 and the list becomes A, B. This edits the caller's list in place.
        List<AndroidAppProcess>  listPro = new ArrayList<>();
        for (int i = arrayProcess.size() - 1; i >= 0; i--) {
            for (int j = 0; j < i; j++) {
                if (Utils.getName(this,arrayProcess.get(i)).equals(Utils.getName(this,arrayProcess.get(j)))) {
                    arrayProcess.remove(i);
                    break;
                }
            }
        }
        for (int i=0;i<arrayProcess.size();i++){
            listPro.add(arrayProcess.get(i));
        }
        // The second pass removes, for each blocked package name, the first row with that package.
        // The break stops after one removal, so at most one row goes per blocked name and the
        // inner index never skips an element.
        for (int i = 0; i < packageNotKill.length;i++){
            for (int j=0;j<listPro.size();j++){
                if (packageNotKill[i].equals(listPro.get(j).getPackageName())){
                    listPro.remove(j);
                    break;
                }
            }
        }
        return (ArrayList) listPro;
    }

    private void boostDevice() {
        // Rebuilt on every press, so earlier selections do not carry over.
        listAppToBoost = new ArrayList<>();
        for (int i = 0; i < ProcessListAdvanceSavingAdapter.processCheck.length; i++) {
            if (ProcessListAdvanceSavingAdapter.processCheck[i] == true) {
                listAppToBoost.add(listProcess.get(i));
            }
        }
        // With nothing checked the user stays here and sees a message. Otherwise the boost screen
        // opens and this activity finishes, which takes it off the back stack.
        if (listAppToBoost.size() != 0) {
            Intent intent = new Intent(AdvanceSavingActivity.this, BoostAdvanceActivity.class);
            startActivity(intent);
            finish();
        } else {
            Toast.makeText(this, R.string.none_app, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter exists once the running apps have loaded. Its select-all receiver is
        // registered on this activity.
        if (adapter != null) {
            adapter.unregisterReceiver();
        }
        // Always created in onCreate, so it is destroyed unconditionally; the AdMob view exists
        // only after a Facebook error.
        nativeAdFacebook.destroy();
        if (adViewAdmob != null) {
            adViewAdmob.destroy();
        }
    }
}
