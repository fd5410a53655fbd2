/*
 * Shows an animated treasure image and replaces it with a native ad once one loads. onCreate
 * starts the image animation and requests a Facebook native ad. On success the ad's content is
 * inflated into native_ad_container_fakegift; on error, init builds an AdMob native express ad
 * that stays hidden until it loads. The treasure image is hidden only when an ad has actually
 * loaded, so it stays on screen if both fail. onDestroy releases whichever ads were created.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoOptions;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

import java.util.ArrayList;
import java.util.List;

public class FakeGiftActivity extends AppCompatActivity {
    @Bind(R.id.rlFrameFakeGift)
    RelativeLayout rlFrame;
    @Bind(R.id.imgTreasureFakeGift)
    ImageView imgTreasure;
    boolean isComplete = false;
    /**
     * The primary ad, created in showNativeAd; mAdView is the AdMob fallback, null unless init
     * ran, and adView is the inflated Facebook layout.
     */
    private NativeAd nativeAdFacebook;
    private NativeExpressAdView mAdView;
    private LinearLayout adView;
    private LinearLayout nativeAdContainerFacebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_fake_gift);
        ButterKnife.bind(this);
        // Below Lollipop the XML blink animation is used; otherwise YoYo plays Tada for 1500 ms
        // with a repeat count of 6.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.blink);
            imgTreasure.startAnimation(animation);
        } else
            YoYo.with(Techniques.Tada).duration(1500).repeat(6).playOn(imgTreasure);

        showNativeAd();
    }

    /**
     * nativeAdFacebook is created here on every onCreate, which onDestroy relies on when it calls
     * destroy without a null check.
     */
    private void showNativeAd() {
        nativeAdFacebook = new NativeAd(this, getString(R.string.native_fb));
        nativeAdFacebook.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.d("showadmob", "native admob fakegift");
                // Fall back to the AdMob native ad
                init();
            }

            // Runs once the Facebook ad has content: it hides the treasure image first, then
            // builds the ad layout in its place.
            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("showadmob", "native facebook fakegift");
                imgTreasure.setVisibility(View.GONE);

                nativeAdContainerFacebook = (LinearLayout) findViewById(R.id.native_ad_container_fakegift);
                LayoutInflater inflater = LayoutInflater.from(FakeGiftActivity.this);

                // Inflated with attachToRoot false so the container's layout params apply, then
                // added by hand. Each view below is looked up inside this inflated layout, so
                // native_ad_large must contain all of those ids.
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_large, nativeAdContainerFacebook, false);
                nativeAdContainerFacebook.addView(adView);
                // Add the AdChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) adView.findViewById(R.id.ad_choices_container);
                final ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                final Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAdFacebook.getAdTitle());
                nativeAdSocialContext.setText(nativeAdFacebook.getAdSocialContext());
                nativeAdBody.setText(nativeAdFacebook.getAdBody());
                nativeAdCallToAction.setText(nativeAdFacebook.getAdCallToAction());

                // Download and display the ad icon.
                NativeAd.Image adIcon = nativeAdFacebook.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Download and display the cover image.
                nativeAdMedia.setNativeAd(nativeAdFacebook);

                AdChoicesView adChoicesView = new AdChoicesView(FakeGiftActivity.this, nativeAdFacebook, true);
                adChoicesContainer.addView(adChoicesView);


                // Taps on these views, including the whole container, trigger the ad's call to
                // action; the body text and the media view are not in the list.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdContainerFacebook);
                clickableViews.add(nativeAdSocialContext);
                clickableViews.add(nativeAdIcon);
                // Registering a touch listener to execute the callToAction action
                nativeAdFacebook.registerViewForInteraction(nativeAdContainerFacebook, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // load the ad
        nativeAdFacebook.loadAd();
    }

    /**
     * AdMob fallback, run only from the Facebook error callback. The ad is full width and 300 dp
     * tall, starts with video sound on, and is added inside the nativeFakeGift view, which stays
     * hidden until onAdLoaded shows it and hides the treasure image.
     */
    private void init() {
        NativeExpressAdView adViewContainer = (NativeExpressAdView) findViewById(R.id.nativeFakeGift);
        mAdView = new NativeExpressAdView(this);
        mAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 300));
        mAdView.setAdUnitId(getString(R.string.native_large_shortcut));
        mAdView.setVideoOptions(new VideoOptions.Builder().setStartMuted(false).build());
        adViewContainer.addView(mAdView);
        adViewContainer.setVisibility(View.GONE);
        AdRequest request = new AdRequest.Builder().build();
        mAdView.loadAd(request);
        // onAdLoaded is the only callback overridden, so a failed load leaves the container hidden
        // and the treasure image showing.
        mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adViewContainer.setVisibility(View.VISIBLE);
                imgTreasure.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The AdMob fallback exists only after the Facebook ad failed.
        nativeAdFacebook.destroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }
}
