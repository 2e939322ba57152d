// Stand-in for the IronSource SDK (not the real SDK): banners are filled at once with one placeholder ad once init has been called.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSource {
    /** Set only by tests: banner loads then fail with no fill (606). */
    public static boolean failRequests = false;

    public enum AD_UNIT { BANNER }

    private static String appKey;
    private static boolean consent;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
    }

    /**
     * The consent is stored but never read here, where the SDK passes it on to the ad networks.
     */
    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    /** The stand-in's banners run no timers or playback, so pausing and resuming change nothing. */
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        IronSourceBannerLayout layout = new IronSourceBannerLayout(activity);
        layout.size = size;
        return layout;
    }

    public static void loadBanner(IronSourceBannerLayout layout) {
        loadBanner(layout, null);
    }

    public static void loadBanner(IronSourceBannerLayout layout, String placementName) {
        boolean fail = failRequests;
        // One main-loop message later the layout is filled with a text view instead of a fetched
        // ad; of the listener's events only loaded, failed and clicked ever fire here.
        new Handler(Looper.getMainLooper()).post(() -> {
            BannerListener listener = layout.getBannerListener();
            if (layout.destroyed || listener == null) return;
            if (appKey == null) {
                listener.onBannerAdLoadFailed(new IronSourceError(508, "init() has not been called"));
                return;
            }
            if (fail) {
                listener.onBannerAdLoadFailed(new IronSourceError(606, "No ads to show"));
                return;
            }
            TextView ad = new TextView(layout.getContext());
            ad.setText("Placeholder ad");
            ad.setGravity(Gravity.CENTER);
            ad.setOnClickListener(v -> listener.onBannerAdClicked());
            float density = layout.getResources().getDisplayMetrics().density;
            int width = layout.size.width == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : Math.round(layout.size.width * density);
            layout.removeAllViews();
            layout.addView(ad, new FrameLayout.LayoutParams(width, Math.round(layout.size.height * density)));
            listener.onBannerAdLoaded();
        });
    }

    public static void destroyBanner(IronSourceBannerLayout layout) {
        layout.destroyed = true;
        layout.removeAllViews();
    }
}
