// Stand-in for the AppLovin SDK (not the real SDK): result of precaching a native ad's images and video.
package com.applovin.nativeAds;

public interface AppLovinNativeAdPrecacheListener {
    void onNativeAdImagesPrecached(AppLovinNativeAd ad);
    void onNativeAdVideoPreceached(AppLovinNativeAd ad);
    void onNativeAdImagePrecachingFailed(AppLovinNativeAd ad, int errorCode);
    void onNativeAdVideoPrecachingFailed(AppLovinNativeAd ad, int errorCode);
}
