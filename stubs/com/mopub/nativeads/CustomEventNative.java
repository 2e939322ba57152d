// Stand-in for the MoPub SDK (not the real SDK): base class of mediation native adapters.
package com.mopub.nativeads;

import android.content.Context;

import java.util.Map;

public abstract class CustomEventNative {

    public interface CustomEventNativeListener {
        void onNativeAdLoaded(BaseNativeAd nativeAd);
        void onNativeAdFailed(NativeErrorCode errorCode);
    }

    public abstract void loadNativeAd(Context context, CustomEventNativeListener customEventNativeListener,
                                      Map<String, Object> localExtras, Map<String, String> serverExtras);

    /** Adapters release their network's resources here; the base class holds none. */
    protected void onInvalidate() {
    }
}
