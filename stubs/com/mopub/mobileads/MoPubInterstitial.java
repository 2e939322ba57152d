// Stand-in for the MoPub SDK (not the real SDK): loads one placeholder interstitial at once and shows it full screen until the user closes it.
package com.mopub.mobileads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.mopub.common.MoPub;

public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);
        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
        void onInterstitialShown(MoPubInterstitial interstitial);
        void onInterstitialClicked(MoPubInterstitial interstitial);
        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Activity activity;
    private InterstitialAdListener interstitialAdListener;
    private boolean ready;
    private boolean destroyed;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    public InterstitialAdListener getInterstitialAdListener() {
        return interstitialAdListener;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.interstitialAdListener = listener;
    }

    public void load() {
        boolean fail = MoPub.failRequests;
        // Nothing is fetched: one main-loop message later the ad is ready unless failRequests was
        // set when load was called, and the ad unit id is ignored, where MoPub requests an ad for
        // it.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            ready = !fail;
            if (interstitialAdListener == null) return;
            if (fail) interstitialAdListener.onInterstitialFailed(this, MoPubErrorCode.NETWORK_NO_FILL);
            else interstitialAdListener.onInterstitialLoaded(this);
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows the ad once; closing it (back) reports the dismissal, tapping it a click. */
    public boolean show() {
        if (!ready || destroyed) return false;
        ready = false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView ad = new TextView(activity);
        ad.setText("Placeholder ad");
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> {
            if (interstitialAdListener != null) interstitialAdListener.onInterstitialClicked(this);
        });
        dialog.setContentView(ad);
        dialog.setOnDismissListener(d -> {
            if (interstitialAdListener != null) interstitialAdListener.onInterstitialDismissed(this);
        });
        dialog.show();
        if (interstitialAdListener != null) interstitialAdListener.onInterstitialShown(this);
        return true;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        interstitialAdListener = null;
    }
}
