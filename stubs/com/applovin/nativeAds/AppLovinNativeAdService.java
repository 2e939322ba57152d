// Stand-in for the AppLovin SDK (not the real SDK): answers native ad loads at once with one placeholder ad.
package com.applovin.nativeAds;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

public class AppLovinNativeAdService {
    /** AppLovin's error code for no fill. */
    private static final int NO_FILL = 204;

    public void loadNextAd(AppLovinNativeAdLoadListener listener) {
        boolean fail = AppLovinSdk.failRequests;
        // The answer comes from the main looper with no network request, unlike AppLovin, whose
        // loads go to its ad servers.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) listener.onNativeAdsFailedToLoad(NO_FILL);
            else listener.onNativeAdsLoaded(Collections.singletonList(new AppLovinNativeAd()));
        });
    }

    /** The placeholder ad has no images or video, so precaching completes at once. */
    public void precacheResources(AppLovinNativeAd ad, AppLovinNativeAdPrecacheListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdImagesPrecached(ad));
    }
}
