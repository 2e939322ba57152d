// Stand-in for Google Mobile Ads (not the real SDK): loads one placeholder interstitial at once and shows it full screen until the user closes it.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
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
        // There is no ad unit ID check here, while Google's loadAd throws IllegalStateException
        // when the unit ID is unset.
        boolean fail = AdRequest.failRequests;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !fail;
            if (adListener == null) return;
            if (fail) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            else adListener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ad once (the context must be an activity); closing it (back) reports onAdClosed. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        // This stub shows the ad as a dialog, while Google's interstitial opens its own
        // full-screen activity.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView ad = new TextView(context);
        ad.setText("Placeholder ad");
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> {
            if (adListener != null) adListener.onAdClicked();
        });
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> {
            if (adListener != null) adListener.onAdClosed();
        });
        dialog.show();
        if (adListener != null) {
            adListener.onAdOpened();
            adListener.onAdImpression();
        }
    }
}
