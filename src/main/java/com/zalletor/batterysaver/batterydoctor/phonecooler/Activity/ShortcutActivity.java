/*
 * Runs a short animated screen that ends in a panel the user can close, while a native ad loads
 * alongside it. onCreate first sets the layout, then binds the views with ButterKnife, then starts
 * the ad load and finally sets up the animation. The animation runs as a chain: when the
 * background rotation starts, it also starts the snow and second rotations and fades in the
 * Android icon. When that rotation ends, showNotifiComplete swaps the animation frame for the
 * content panel and only then attaches the click handlers. For the ad, a Facebook native ad is
 * requested first, and a Google native express ad is loaded only if the Facebook request reports
 * an error.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.animation.Animator;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoOptions;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

import java.util.ArrayList;
import java.util.List;

public class ShortcutActivity extends AppCompatActivity implements View.OnClickListener{
    @Bind(R.id.imgCloseShortcut)
    ImageView imgClose;
    @Bind(R.id.tvNotifiShortcut)
    TextView tvNotifi;
    @Bind(R.id.lnFrameShortcut)
    LinearLayout lnFrame;
    @Bind(R.id.lnContentShortcut)
    LinearLayout lnContent;
    @Bind(R.id.frAnimShortcut)
    FrameLayout frAnim;
    @Bind(R.id.imgAnimBgShortcut)
    ImageView imgAnimBg;
    @Bind(R.id.imgAnimSnowShortcut)
    ImageView imgSnow;
    @Bind(R.id.imgAnimShortcut2)
    ImageView imgAnim2;
    @Bind(R.id.imgAndroidShortcut)
    ImageView imgAndroid;

    //anim
    private Animation rotate;
    private Animation rotate2;
    private Animation rotateSnow;
    private boolean isRunScan = false;

    private LinearLayout nativeAdContainerFacebook;
    private LinearLayout adView;
    private NativeAd nativeAdFacebook;
    NativeExpressAdView mAdView;
    NativeExpressAdView adViewContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut);
        // Must come after setContentView and before init, because init uses the bound fields
        // straight away.
        ButterKnife.bind(this);
        showNativeAd();
        init();
    }

    private void showNativeAd() {
        adViewContainer = (NativeExpressAdView) findViewById(R.id.nativeShortcut);
        mAdView = new NativeExpressAdView(this);
        // Full width and 300 dp tall.
        mAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 300));
        mAdView.setAdUnitId(getString(R.string.native_large_shortcut));
        VideoOptions vo = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();
        mAdView.setVideoOptions(vo);

        // The Google view is placed in its container but hidden; it becomes visible only if the
        // Facebook ad fails and the Google ad then loads.
        adViewContainer.addView(mAdView);
        adViewContainer.setVisibility(View.GONE);
        final AdRequest request = new AdRequest.Builder().build();

        nativeAdFacebook  = new NativeAd(this, getString(R.string.native_fb));
        nativeAdFacebook.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("showadmob","native admob fakegift");
                // This is the only place the Google ad is loaded. It reuses the final request
                // built above, and its listener reveals the container when the ad arrives.
                mAdView.loadAd(request);
                mAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        adViewContainer.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("showadmob","native facebook shortcut");
                nativeAdContainerFacebook = (LinearLayout) findViewById(R.id.native_ad_container_shortcut);
                LayoutInflater inflater = LayoutInflater.from(ShortcutActivity.this);
                // Inflated with attachToRoot false and then added explicitly, so the result is the
                // inflated LinearLayout itself rather than the parent container.
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_large, nativeAdContainerFacebook, false);
                nativeAdContainerFacebook.addView(adView);
                ImageView adIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView adTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView adMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView adSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView adBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button adCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text
                adTitle.setText(nativeAdFacebook.getAdTitle());
                adSocialContext.setText(nativeAdFacebook.getAdSocialContext());
                adBody.setText(nativeAdFacebook.getAdBody());
                adCallToAction.setText(nativeAdFacebook.getAdCallToAction());

                NativeAd.Image adImage = nativeAdFacebook.getAdIcon();
                // The icon image is fetched by the SDK helper into adIcon, while the media view is
                // handed the ad so it can render the main media.
                NativeAd.downloadAndDisplayImage(adImage, adIcon);
                adMedia.setNativeAd(nativeAdFacebook);

                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(ShortcutActivity.this, nativeAdFacebook, true);
                adChoicesContainer.addView(adChoicesView);

                // Taps on the title, the call-to-action button, the icon, the social-context text
                // or the whole container are registered as ad interactions.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adTitle);
                clickableViews.add(adCallToAction);
                clickableViews.add(adIcon);
                clickableViews.add(adSocialContext);
                clickableViews.add(nativeAdContainerFacebook);
                nativeAdFacebook.registerViewForInteraction(nativeAdContainerFacebook, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAdFacebook.loadAd();
    }

    private void init() {
        // Starting state: the result panel is hidden, the animation frame is shown, and the
        // Android icon stays invisible until the rotation begins.
        lnContent.setVisibility(View.INVISIBLE);
        frAnim.setVisibility(View.VISIBLE);
        imgAndroid.setVisibility(View.INVISIBLE);

        rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
        rotate2 = AnimationUtils.loadAnimation(this, R.anim.rotate_shortcut_2);
        rotateSnow = AnimationUtils.loadAnimation(this, R.anim.rotate_snow_shortcut);

        // The rotation's start and end drive the rest of the sequence; a repeat does nothing.
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imgSnow.startAnimation(rotateSnow);
                imgAnim2.startAnimation(rotate2);
                imgAndroid.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeInRight)
                        .duration(1000)
                        .onEnd(new YoYo.AnimatorCallback() {
                            @Override
                            public void call(Animator animator) {
                            }
                        })
                        .playOn(imgAndroid);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showNotifiComplete();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The animation is attached rather than started explicitly, so it runs when the view is
        // drawn and then fires the listener above.
        imgAnimBg.setAnimation(rotate);
    }

    /**
     * Back presses are ignored; the close icon is the way out once the animation has finished.
     */
    @Override
    public void onBackPressed() {
    }

    private void showNotifiComplete() {
        frAnim.setVisibility(View.INVISIBLE);
        lnContent.setVisibility(View.VISIBLE);
        // Zooms the revealed panel in over 1500 ms.
        YoYo.with(Techniques.ZoomIn)
                .duration(1500)
                .repeat(1)
                .playOn(lnContent);
        isRunScan = true;

        // The listeners are attached only at this point, so taps during the animation have no
        // effect.
        imgClose.setOnClickListener(this);
        lnFrame.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // lnFrame also routes clicks here, but it has no case, so only the close icon acts and
        // finishes the screen.
        switch (v.getId()){
            case R.id.imgCloseShortcut:
                finish();
                break;
        }
    }
}
