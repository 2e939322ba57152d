// Stand-in for Google Mobile Ads (not the real SDK): a banner view that loads one placeholder ad at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        // The size can be set again in this stub, while Google's AdView throws
        // IllegalStateException when it is set twice.
        this.adSize = adSize;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        // There is no check here, while Google's loadAd throws IllegalStateException at once when
        // the ad size or unit ID is unset.
        boolean fail = AdRequest.failRequests;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                return;
            }
            TextView ad = new TextView(getContext());
            ad.setText("Placeholder ad");
            ad.setGravity(Gravity.CENTER);
            ad.setOnClickListener(v -> {
                if (adListener != null) adListener.onAdClicked();
            });
            float density = getResources().getDisplayMetrics().density;
            removeAllViews();
            addView(ad, new LayoutParams(Math.round(adSize.width * density), Math.round(adSize.height * density)));
            if (adListener != null) adListener.onAdLoaded();
        });
    }
}
