// Stand-in for the AppLovin SDK (not the real SDK): result of a native ad load.
package com.applovin.nativeAds;

import java.util.List;

public interface AppLovinNativeAdLoadListener {
    void onNativeAdsLoaded(List<AppLovinNativeAd> nativeAds);
    void onNativeAdsFailedToLoad(int errorCode);
}
