/*
 * Builds a screen that lists nine other apps in a vertical list and surrounds it with ads.
 * onCreate sets up the toolbar, fills the list through initView, starts a native ad load and
 * preloads an interstitial. The native ad is requested from the Facebook Audience Network first;
 * only if that request reports an error does the code build a Google Mobile Ads native express
 * view in the same container. The interstitial loaded in onCreate is shown when the user presses
 * back, either at once if it is ready or later when it finishes loading.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Controller.RVMoreGameAdapter;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Model.MoreGame;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity keeps its ad objects in fields so the listener callbacks and onBackPressed can
 * reach them after onCreate returns.
 */
public class DiscoveryActivity extends AppCompatActivity {
    private RecyclerView rvMore;
    private ArrayList<MoreGame> list;
    private RVMoreGameAdapter adapter;
    /**
     * Container shared by both native ad paths; it is emptied and hidden before any request and
     * made visible only by a successful load.
     */
    CardView lnNative;
    private NativeAd nativeAdFacebook;
    /**
     * Holds the inflated Facebook ad layout; the fallback path in onError declares its own local
     * of the same name, so this field is only set by the Facebook path.
     */
    private LinearLayout adView;
    /**
     * Created in onCreate, so onBackPressed depends on onCreate having run before it dereferences
     * this field.
     */
    InterstitialAd iad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discovery);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarDiscovery);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.discovery);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The list is filled before ads are requested, so the content shows whether or not any ad
        // ever loads.
        initView();
        showNativeAd();
        // Loading starts here so the ad has time to become ready before the user presses back.
        iad=new InterstitialAd(this);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        iad.setAdUnitId(getString(R.string.interstitial_in_app));
        iad.loadAd(adRequest);
    }

    /**
     * Resets the container, then starts an asynchronous Facebook native ad load whose listener
     * decides which network ends up filling the container.
     */
    private void showNativeAd() {
        lnNative = (CardView) findViewById(R.id.lnNativeDiscovery);
        lnNative.removeAllViews();
        // Hidden until one of the load callbacks succeeds, so a failed request on both networks
        // leaves no empty card on screen.
        lnNative.setVisibility(View.GONE);
        nativeAdFacebook = new NativeAd(this, getString(R.string.native_fb));
        nativeAdFacebook.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.d("showadmob", "native admob discovery");
                // Fallback path: a failure from the Facebook request makes the code build a Google
                // native express view and add it to the same container.
                NativeExpressAdView adView = new NativeExpressAdView(DiscoveryActivity.this);
                float scale = getResources().getDisplayMetrics().density;
                int widthPixels = Resources.getSystem().getDisplayMetrics().widthPixels;
                Log.d("widthLn", "" + widthPixels);
                // Width is the screen width in pixels converted to dp, minus a 30 dp margin, with
                // a fixed 80 dp height; for example, 1080 px at density 3.0 gives 360 dp and an ad
                // 330 dp wide.
                adView.setAdSize(new AdSize((int) (widthPixels / scale) - 30, 80));
                adView.setAdUnitId(getString(R.string.native_discovery));
                adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // The container was hidden in showNativeAd and becomes visible only when
                        // this fallback ad actually loads.
                        lnNative.setVisibility(View.VISIBLE);
                    }
                });
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adView.loadAd(adRequestBuilder.build());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                adView.setLayoutParams(params);
                // The view is added before its load completes; it stays invisible because its
                // parent card is still gone.
                lnNative.addView(adView);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("showadmob", "native facebook discovery");
                try {
                    // Any exception while building the ad layout is caught below, so a missing
                    // view id only prints a stack trace instead of crashing the screen.
                    lnNative.setVisibility(View.VISIBLE);
                    // Inflate Native Ad into Container
                    LayoutInflater inflater = LayoutInflater.from(DiscoveryActivity.this);
                    // Inflating with attachToRoot false uses the card only for layout parameters;
                    // the explicit addView on the next line attaches it.
                    adView = (LinearLayout) inflater.inflate(R.layout.native_ad_small_advance_saving, lnNative, false);
                    lnNative.addView(adView);

                    // Create native UI using the ad metadata.
                    ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                    TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                    Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    nativeAdTitle.setText(nativeAdFacebook.getAdTitle());
                    nativeAdSocialContext.setText(nativeAdFacebook.getAdSocialContext());
                    nativeAdCallToAction.setText(nativeAdFacebook.getAdCallToAction());
                    // Download and display the ad icon.
                    NativeAd.Image adIcon = nativeAdFacebook.getAdIcon();
                    NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                    // All four views are registered as clickable, so a tap on any of them counts
                    // as an ad click.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);
                    clickableViews.add(nativeAdIcon);
                    clickableViews.add(nativeAdSocialContext);
                    // Register the ad views to listen for clicks.

                    nativeAdFacebook.registerViewForInteraction(lnNative, clickableViews);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Click and impression callbacks are left empty; the listener interface requires them.
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // Returns at once; the result arrives later through onError or onAdLoaded above.
        nativeAdFacebook.loadAd();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, so the ad is shown as the activity is finishing.
        super.onBackPressed();
        if (iad.isLoaded()){
            iad.show();
        }
        else {
            // When the ad is not ready yet, this listener shows it as soon as the load completes;
            // it replaces any listener set earlier on the same ad.
            iad.setAdListener(new com.google.android.gms.ads.AdListener(){
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    iad.show();
                }
            });
        }

    }

    /**
     * The adapter receives the same list object that is filled afterwards, so the later additions
     * show up only after the change notification at the end.
     */
    private void initView() {
        rvMore = (RecyclerView) findViewById(R.id.rv_more_game);
        // Tells the RecyclerView that item changes do not alter its own size, which lets it skip a
        // full relayout when items change.
        rvMore.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvMore.setLayoutManager(mLayoutManager);
        list = new ArrayList<>();
        adapter = new RVMoreGameAdapter(this, list);
        rvMore.setAdapter(adapter);
        // Each entry passes a name, a store URL with referral parameters, a package name, a
        // drawable and a short text that is empty for the last six entries.
        list.add(new MoreGame("Happy Fruit Splash - Match 3",
                "https://play.google.com/store/apps/details?id=com.ziky.fruitsplash.match3&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dbattery_v1",
                "com.ziky.fruitsplash.match3",
                R.drawable.ic_more_noihoaqua,
                "Draw to win"));
        list.add(new MoreGame("Fidget Spinner",
                "https://play.google.com/store/apps/details?id=com.fidgetspinner.figet.spinnyfidget.figetspinner.fingerspinner.spinnerhandfinger&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dbattery_v1",
                "com.fidgetspinner.figet.spinnyfidget.figetspinner.fingerspinner.spinnerhandfinger",
                R.drawable.ic_more_fidget_spinner,
                "Best Stress Relief Toy"));
        list.add(new MoreGame("Brightest LED Flashlight",
                "https://play.google.com/store/apps/details?id=com.damchot.flashlight.brightest.freetorch.ledlight&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dbattery_v1",
                "com.damchot.flashlight.brightest.freetorch.ledlight",
                R.drawable.ic_more_flashlight,
                "Shine like stars in the sky"));
        list.add(new MoreGame("Phone Cooler",
                "https://play.google.com/store/apps/details?id=com.zalletor.smartcooler.phonecooler.cpucooler.master&referrer=utm_source%3Dother_source%26utm_medium%3Dmoregame%26utm_campaign%3Dantivirus",
                "com.zalletor.smartcooler.phonecooler.cpucooler.master",
                R.drawable.ic_app_phone_cooler, ""));
        list.add(new MoreGame("Ram Booter",
                "https://play.google.com/store/apps/details?id=com.zalletor.ramoptimizer.booster&referrer=utm_source%3Dother_source%26utm_medium%3Dmoregame%26utm_campaign%3Dantivirus",
                "com.zalletor.ramoptimizer.booster",
                R.drawable.ic_app_ram, ""));
        list.add(new MoreGame("Block Puzzle",
                "https://play.google.com/store/apps/details?id=com.ziky.blockpuzzle.jewel.blockblack.blockgame&referrer=utm_source%3Dother_source%26utm_medium%3Dmoregame%26utm_campaign%3Dantivirus",
                "com.ziky.blockpuzzle.jewel.blockblack.blockgame",
                R.drawable.ic_game_xephinh, ""));
        list.add(new MoreGame("Block Classic",
                "https://play.google.com/store/apps/details?id=com.ziky.blockpuzzle.jewel.blockgame.classic&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dantivirus",
                "com.ziky.blockpuzzle.jewel.blockgame.classic",
                R.drawable.ic_game_block_classic, ""));
        list.add(new MoreGame("AppLock",
                "https://play.google.com/store/apps/details?id=com.zalletor.phonesecurity.applock&referrer=utm_source%3Dother_virus%26utm_campaign%3Dother_virus",
                "com.zalletor.phonesecurity.applock",
                R.drawable.ic_app_applock, ""));
        list.add(new MoreGame("Antivirus",
                "https://play.google.com/store/apps/details?id=com.zalletor.antivirus.viruscleaner.phonesecurity.booster&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dapplock",
                "com.zalletor.antivirus.viruscleaner.phonesecurity.booster",
                R.drawable.ic_app_virus, ""));
        // Needed because items were added to the list after setAdapter; without it the list could
        // stay empty until the next layout pass.
        adapter.notifyDataSetChanged();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
