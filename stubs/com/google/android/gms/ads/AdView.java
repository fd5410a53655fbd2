// Stand-in for the Google Mobile Ads (AdMob) SDK: no ad server is reachable here, so every load succeeds at once; a loaded ad view shows a plain placeholder, a light box of its size with the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner slot: a plain FrameLayout that shows a placeholder box once an ad has loaded. */
public class AdView extends FrameLayout {
    private AdListener adListener;
    private TextView placeholder;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** The size the loaded placeholder takes: a banner is 50 dp high across its parent. */
    AdSize placeholderSize() {
        return new AdSize(AdSize.FULL_WIDTH, 50);
    }

    /** Shows the placeholder and reports onAdLoaded() on the main looper, like a reply from the ad server. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placeholder == null) {
                float density = getResources().getDisplayMetrics().density;
                AdSize size = placeholderSize();
                placeholder = new TextView(getContext());
                placeholder.setText("Ad");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
                placeholder.setTextColor(Color.rgb(0x42, 0x42, 0x42));
                int width = size.getWidth() == AdSize.FULL_WIDTH ? LayoutParams.MATCH_PARENT : (int) (size.getWidth() * density);
                addView(placeholder, new LayoutParams(width, (int) (size.getHeight() * density)));
            }
            if (adListener != null) adListener.onAdLoaded();
        });
    }

    /** Drops the listener, so a reply still on its way reaches no one. */
    public void destroy() {
        adListener = null;
    }
}
