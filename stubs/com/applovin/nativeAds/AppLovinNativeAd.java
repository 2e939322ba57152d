// Stand-in for the AppLovin SDK (not the real SDK): the one placeholder native ad, with no images and no click target.
package com.applovin.nativeAds;

import android.content.Context;
import android.util.Log;

public class AppLovinNativeAd {
    AppLovinNativeAd() {
    }

    public String getTitle() {
        // Every ad here has this fixed title, unlike AppLovin, whose title comes from the served
        // ad.
        return "Placeholder ad";
    }

    public String getDescriptionText() {
        return "This is a placeholder ad.";
    }

    public String getCtaText() {
        return "Install";
    }

    /** No image: a null URL makes image loaders show nothing. */
    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    /** The real SDK pings its tracking server; the stand-in has none and logs the impression. */
    public void trackImpression() {
        Log.i("AppLovinSdk", "Impression: " + getTitle());
    }

    /** The real SDK opens the ad's click URL; the placeholder has none, so the click is only logged. */
    public void launchClickTarget(Context context) {
        Log.i("AppLovinSdk", "Click: " + getTitle());
    }
}
