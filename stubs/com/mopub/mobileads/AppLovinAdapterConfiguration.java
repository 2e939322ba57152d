// Stand-in for the MoPub AppLovin adapter configuration (not the real adapter): holds the network's SDK key.
package com.mopub.mobileads;

public class AppLovinAdapterConfiguration {
    /**
     * The real adapter takes the key from the mediated network configuration sent at MoPub
     * initialisation. The stand-in MoPub has no such configuration, so there is no key here and
     * AppLovin adapters use the key in the manifest ("applovin.sdk.key").
     */
    public static String getSdkKey() {
        return null;
    }
}
