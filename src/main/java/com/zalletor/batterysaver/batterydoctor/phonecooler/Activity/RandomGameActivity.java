/*
 * Shows one game picked at random from a fixed in-code list, with its icon and two text lines, and
 * opens that game when its row is tapped. onCreate binds the views, fills listGame, then
 * randomGame picks an entry, wires the tap and starts the ad load, so the list must be filled
 * before the pick. The ad path tries a Facebook Audience Network native ad first and falls back to
 * a Google Mobile Ads native express view only when that load reports an error. Both ad objects
 * are released in onDestroy.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Model.MoreGame;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomGameActivity extends AppCompatActivity {
    @Bind(R.id.lnRandomGame)
    LinearLayout lnRandomGame;
    @Bind(R.id.lnFrameRandomGame)
    RelativeLayout relFrame;
    @Bind(R.id.nativeRandomGame)
    NativeExpressAdView nativeExpressAdView;
    @Bind(R.id.imgIconRandomGame)
    ImageView imgIcon;
    @Bind(R.id.tvNameRandomGame)
    TextView tvName;
    @Bind(R.id.tvDevRandomGame)
    TextView tvDev;
    /**
     * Filled only by createListGame; randomGame needs it non-empty because Random.nextInt throws
     * on a bound of zero.
     */
    private ArrayList<MoreGame> listGame = new ArrayList<>();


    /**
     * Created in showNativeAd during onCreate, which is why onDestroy can call destroy on it
     * without a null check.
     */
    private NativeAd nativeAdFacebook;
    private LinearLayout nativeAdContainerFacebook;
    /**
     * Row inflated in onAdLoaded and added to the Facebook container.
     */
    private LinearLayout adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the screen held in portrait, turning the device does not recreate the activity, so
        // onCreate does not run again and draw a different game.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_random_game);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout; before this call the annotated fields are null.
        ButterKnife.bind(this);
        createListGame();
        randomGame();

    }

    /**
     * Picks uniformly: with six entries nextInt(6) returns 0 to 5, and for example 3 selects the
     * fourth entry. The entry is captured as final for the click listener, so every tap on this
     * screen refers to the same game.
     */
    private void randomGame() {
        Random random = new Random();
        int idGame = random.nextInt(listGame.size());
        final MoreGame moreGame = listGame.get(idGame);
        imgIcon.setImageResource(moreGame.getIcon());
        tvName.setText(moreGame.getName());
        tvDev.setText(moreGame.getDev());
        lnRandomGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity; only then does the store link path run.
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(moreGame.getPackageName());
                if (launchIntent != null) {
                    startActivity(launchIntent);//null pointer check in case package name was not found
                } else {
                    // Not installed: opens the store listing link in whatever app handles it.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreGame.getLink())));
                    } catch (ActivityNotFoundException anfe) {
                        // No app opens the web link: the same listing in the store app.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse(moreGame.getLink().replace("https://play.google.com/store/apps/", "market://"))));
                    }
                }

            }
        });
        // Ads start loading only after the game row is filled, so the row shows whatever the ad
        // outcome.
        showNativeAd();
    }

    /**
     * Both ad views start hidden, and at most one becomes visible: the Facebook container once its
     * ad loads, or the express view once the fallback loads.
     */
    private void showNativeAd() {
        nativeExpressAdView.setVisibility(View.GONE);
        nativeAdFacebook = new NativeAd(this, getString(R.string.native_fb));
        nativeAdContainerFacebook = (LinearLayout) findViewById(R.id.native_ad_container_random_game);
        nativeAdContainerFacebook.setVisibility(View.GONE);
        nativeAdFacebook.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.d("showadmob", "native admob random game");
                AdRequest adRequest = new AdRequest.Builder().build();
                nativeExpressAdView.loadAd(adRequest);
                nativeExpressAdView.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        nativeExpressAdView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("showadmob", "native facebook random game");
                // The row is inflated with attachToRoot false and then added explicitly, so it is
                // attached exactly once per load.
                nativeAdContainerFacebook.setVisibility(View.VISIBLE);
                LayoutInflater inflater = LayoutInflater.from(RandomGameActivity.this);
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_small_random_game, nativeAdContainerFacebook, false);
                nativeAdContainerFacebook.addView(adView);

                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAdFacebook.getAdTitle());
                nativeAdBody.setText(nativeAdFacebook.getAdBody());

                nativeAdCallToAction.setText(nativeAdFacebook.getAdCallToAction());
                NativeAd.Image adIcon = nativeAdFacebook.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

                // Title, button, icon and the whole container are registered, so a tap on any of
                // them is handled by the Facebook SDK as an ad click.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdIcon);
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
        // Loading starts after the listener is set, so both the success and error callbacks reach
        // it.
        nativeAdFacebook.loadAd();
    }

    /**
     * Fixed list of six entries; adding or removing one changes the range randomGame draws from
     * with no other edits.
     */
    private void createListGame() {
        listGame.add(new MoreGame("Stickman Revenge",
                "https://play.google.com/store/apps/details?id=com.zikysoft.stick.stickman.StickmanDash&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dbattery_v1",
                "com.zikysoft.stickmanrevenge", R.drawable.ic_more_stickman_revenge, "I come to revenge"));
        listGame.add(new MoreGame("Happy Fruit Splash - Match 3",
                "https://play.google.com/store/apps/details?id=com.ziky.fruitsplash.match3&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dbattery_v1",
                "com.ziky.fruitsplash.match3", R.drawable.ic_more_noihoaqua, "Draw to win"));
        listGame.add(new MoreGame("Zombie Defense: Hero Tower",
                "https://play.google.com/store/apps/details?id=com.zikysoft.ZombieDefense.HeroTower&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dbattery_v1",
                "com.zikysoft.ZombieDefense.HeroTower", R.drawable.ic_more_thuthanhxacsong, "The end of the day is coming"));
        listGame.add(new MoreGame("Square Jump Plus",
                "https://play.google.com/store/apps/details?id=com.Zikysoft.Geometry.Dash.SquareJump&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dbattery_v1",
                "com.Zikysoft.Geometry.Dash.SquareJump", R.drawable.ic_more_square_jump, "The hardest game ever!"));
        listGame.add(new MoreGame("Fidget Spinner",
                "https://play.google.com/store/apps/details?id=com.fidgetspinner.figet.spinnyfidget.figetspinner.fingerspinner.spinnerhandfinger&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dbattery_v1",
                "com.fidgetspinner.figet.spinnyfidget.figetspinner.fingerspinner.spinnerhandfinger", R.drawable.ic_more_fidget_spinner, "Best Stress Relief Toy"));
        listGame.add(new MoreGame("Brightest LED Flashlight",
                "https://play.google.com/store/apps/details?id=com.damchot.flashlight.brightest.freetorch.ledlight&referrer=utm_source%3Dother_source%26utm_medium%3Dmore_games%26utm_campaign%3Dbattery_v1",
                "com.damchot.flashlight.brightest.freetorch.ledlight", R.drawable.ic_more_flashlight, "Shine like stars in the sky"));
    }

    /**
     * Releases both ad objects; both are created during onCreate, so neither is null here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        nativeAdFacebook.destroy();
        nativeExpressAdView.destroy();
    }
}
