// Stand-in for the AppLovin SDK (not the real SDK): one SDK instance whose native ad service fills each request with one placeholder ad.
package com.applovin.sdk;

import android.content.Context;

import com.applovin.nativeAds.AppLovinNativeAdService;

public class AppLovinSdk {
    /** Set only by tests: AppLovin native ad loads then fail with no fill (204). */
    public static boolean failRequests = false;

    private static AppLovinSdk instance;

    private final AppLovinNativeAdService nativeAdService = new AppLovinNativeAdService();

    /** The instance for the key in the manifest. */
    public static AppLovinSdk getInstance(Context context) {
        // The context is ignored and no manifest key is read, unlike AppLovin, which reads its SDK
        // key from manifest meta-data.
        return getInstance(null, null, context);
    }

    /** The stand-in keeps one instance whatever the key. */
    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public AppLovinNativeAdService getNativeAdService() {
        return nativeAdService;
    }
}
