// Stand-in for the MoPub SDK (not the real SDK): why a banner or interstitial request failed.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    ADAPTER_CONFIGURATION_ERROR,
    NETWORK_NO_FILL
}
