// Stand-in for Google Mobile Ads (not the real SDK): the root of a native ad's views; a tap on an asset view is a click, attaching the view an impression.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAdView extends FrameLayout {
    private final List<View> assetViews = new ArrayList<>();

    public UnifiedNativeAdView(Context context) {
        super(context);
    }

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        assetViews.add(view);
    }

    public void setBodyView(View view) {
        assetViews.add(view);
    }

    public void setCallToActionView(View view) {
        assetViews.add(view);
    }

    public void setIconView(View view) {
        assetViews.add(view);
    }

    public void setAdvertiserView(View view) {
        assetViews.add(view);
    }

    public void setMediaView(MediaView view) {
        assetViews.add(view);
    }

    /** The AdChoices view opens the AdChoices page, not the ad, so it is not an asset view. */
    public void setAdChoicesView(AdChoicesView view) {
    }

    /**
     * Any tap on a registered asset view counts as a click, and the impression fires once the view
     * is attached, not after the SDK judges the ad seen.
     */
    public void setNativeAd(UnifiedNativeAd ad) {
        for (View view : assetViews) {
            if (view != null) view.setOnClickListener(v -> ad.recordClick());
        }
        post(ad::recordImpression);
    }
}
