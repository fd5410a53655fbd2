// Stand-in for the Facebook Audience Network SDK: no ad network is reachable here, so every load reports an error.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** An empty view: it takes no room unless given an exact size. */
public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
    }
}
